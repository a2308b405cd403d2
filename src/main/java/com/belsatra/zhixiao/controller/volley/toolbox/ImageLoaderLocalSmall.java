/*
 * Image loader whose url is a local file path. It checks that the file exists and reads the bitmap
 * through BitmapUtil.readBitmapFromFile with 200 instead of FileUtil's reader.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;

import com.belsatra.zhixiao.controller.utils.BitmapUtil;
import com.belsatra.zhixiao.controller.utils.Log;
import com.android.volley.RequestQueue;

import java.io.File;

public class ImageLoaderLocalSmall extends ImageLoader
{

	public ImageLoaderLocalSmall(RequestQueue queue, ImageCache imageCache)
	{
		super(queue, imageCache);
	}

	@Override
	public boolean hasBitmapFromSd(String url)
	{
		boolean bln = false;
		try
		{
			// The url is used directly as the file path, with no mapping.
			File file = new File(url);
			bln = file.exists();
		} catch (Exception e)
		{
		}

		return bln;
	}

	@Override
	protected Bitmap loadBitmapFromSd(String url)
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapUtil.readBitmapFromFile(url, 200);
		} catch (Exception e)
		{
			Log.d("Exception", e.toString());
			// Any read failure is logged and the method returns null.
			bitmap = null;
		}
		return bitmap;
	}
}
