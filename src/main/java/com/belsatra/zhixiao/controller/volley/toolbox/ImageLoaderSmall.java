/*
 * Image loader that appends a fixed suffix to URLs on the image host before fetching, before
 * checking the disk and before loading from disk, so all three work on the same suffixed URL.
 * Network requests use ImageRequest and decode to RGB_565. Disk paths come from
 * FileUtil.getPathFromUrl.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;

public class ImageLoaderSmall extends ImageLoader
{

	public ImageLoaderSmall(RequestQueue queue, ImageCache imageCache)
	{
		super(queue, imageCache);
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, final String cacheKey)
	{
		// images from the image host are fetched as a scaled-down thumbnail
		if(requestUrl.indexOf("http://img.campus.example") == 0)
		{
			requestUrl += "@150w_1l.png";
		}
		return new ImageRequest(requestUrl, new Response.Listener<Bitmap>()
		{
			@Override
			public void onResponse(Bitmap response)
			{
				// Hands the decoded bitmap back to the base loader under this request's cache key.
				onGetImageSuccess(cacheKey, response);
			}
		}, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener()
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				onGetImageError(cacheKey, error);
			}

		});
	}

	@Override
	public boolean hasBitmapFromSd(String url)
	{
		boolean bln = false;
		try
		{
			// An indexOf result of 0 means the url starts with the host prefix.
			if(url.indexOf("http://img.campus.example") == 0)
			{
				// Uses the same suffix as makeImageRequest, so the disk path is derived from the
				// same URL that was requested.
				url += "@150w_1l.png";
			}
			String path = FileUtil.getPathFromUrl(url);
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
			if(url.indexOf("http://img.campus.example") == 0)
			{
				url += "@150w_1l.png";
			}
			bitmap = FileUtil.getBitmapFromSd(FileUtil.getPathFromUrl(url));
		} catch (Exception e)
		{
			// Unlike the other loaders, this one does not log a failure and just returns null.
			bitmap = null;
		}
		return bitmap;
	}

}
