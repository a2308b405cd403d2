/*
 * Image loader for avatars. Network fetches go through ImageRequestAvatar and decode to RGB_565,
 * and both the result and any error are passed back to the base loader under the request's cache
 * key. The disk check and the disk load both map the URL to a local file with
 * FileUtil.getAvatarPathFromUrl, so they look at the same file.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.belsatra.zhixiao.controller.utils.Log;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;

public class ImageLoaderAvatar extends ImageLoader
{

	public ImageLoaderAvatar(RequestQueue queue, ImageCache imageCache)
	{
		super(queue, imageCache);
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, final String cacheKey)
	{
		return new ImageRequestAvatar(requestUrl, new Response.Listener<Bitmap>()
		{
			@Override
			public void onResponse(Bitmap response)
			{
				// Returns the bitmap to the base loader under the cache key captured for this
				// request.
				onGetImageSuccess(cacheKey, response);
			}
		}, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Errors use the same cache key, so the base loader can match them to the pending
				// request.
				onGetImageError(cacheKey, error);
			}

		});
	}
	
	@Override
	public boolean hasBitmapFromSd(String url)
	{
		// Any exception from mapping the path or checking the file leaves this false.
		boolean bln = false;
		try
		{
			String path = FileUtil.getAvatarPathFromUrl(url);
			File file = new File(path);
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
			bitmap = FileUtil.getBitmapFromSd(FileUtil.getAvatarPathFromUrl(url));
		} catch (Exception e)
		{
			// Failures are logged and the method reports them by returning null.
			Log.d("Exception", e.toString());
			bitmap = null;
		}
		return bitmap;
	}
}
