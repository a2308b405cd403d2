/*
 * Same download-and-save request as ImageRequest, except that the raw bytes go to the avatar
 * directory.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.android.volley.Response;

/**
 * 头像请求：磁盘缓存放在头像目录
 */
public class ImageRequestAvatar extends ImageRequest
{

	public ImageRequestAvatar(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener)
	{
		super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
	}

	@Override
	protected String getCachePath()
	{
		// Still named by the URL's MD5, so the avatar and image files for one URL share a name in
		// different folders.
		return FileUtil.getAvatarPathFromUrl(getUrl());
	}
}
