/*
 * Volley image request that, once its superclass decodes a response successfully, writes the raw
 * response bytes to a cache file on Volley's network thread. The file holds the full downloaded
 * image whatever size was requested, and getCachePath chooses where it goes.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.belsatra.zhixiao.controller.utils.Log;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片请求：解码成功后把下载的原始数据存到 SD 卡，作为磁盘缓存
 */
public class ImageRequest extends com.android.volley.toolbox.ImageRequest
{

	public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener)
	{
		super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
	}

	/** 磁盘缓存路径，子类可改 */
	protected String getCachePath()
	{
		return FileUtil.getPathFromUrl(getUrl());
	}

	@Override
	protected Response<Bitmap> parseNetworkResponse(NetworkResponse response)
	{
		Response<Bitmap> result = super.parseNetworkResponse(response);
		if (result.isSuccess())
		{
			File file = new File(getCachePath());
			// Creates the cache directory on the first write.
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file))
			{
				out.write(response.data);
			} catch (Exception e)
			{
				// A failed write is only logged; the decoded bitmap is still delivered.
				Log.d("ImageRequest", "save image failed: " + e.toString());
			}
		}
		return result;
	}
}
