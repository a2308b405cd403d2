/*
 * Loads bitmaps in three tiers: a memory cache keyed by URL, size and scale type; then an
 * external-storage file named by the URL alone; then Volley. Each get answers its listener at
 * once, with the bitmap on a hit or with a null placeholder on a miss. A miss joins or starts one
 * request per key. The success and error callbacks drain that key's batch in mInFlightRequests.
 * ImageContainer.cancelRequest removes one waiter and cancels the request when none remain.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片加载器：先查内存缓存，再查 SD 卡，最后走网络；同一 key 的请求合并为一个。
 * 必须在主线程调用。
 */
public class ImageLoader
{

	public interface ImageCache
	{
		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}

	public interface ImageListener extends Response.ErrorListener
	{
		void onResponse(ImageContainer response, boolean isImmediate);
	}

	private final RequestQueue mRequestQueue;
	private final ImageCache mCache;
	// 正在请求中的批次，key 为 cacheKey
	private final HashMap<String, BatchedImageRequest> mInFlightRequests = new HashMap<String, BatchedImageRequest>();

	public ImageLoader(RequestQueue queue, ImageCache imageCache)
	{
		mRequestQueue = queue;
		mCache = imageCache;
	}

	public ImageContainer get(String requestUrl, ImageListener listener)
	{
		return get(requestUrl, listener, 0, 0);
	}

	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight)
	{
		return get(requestUrl, listener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
	}

	public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight,
			ScaleType scaleType)
	{
		// For example, 100 by 0 with CENTER_INSIDE gives "#W100#H0#S", then that scale type's
		// ordinal, then the URL. Different sizes of one URL therefore never share a memory entry.
		String cacheKey = "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + requestUrl;

		// 内存缓存
		Bitmap bitmap = mCache.getBitmap(cacheKey);
		// The disk file depends only on the URL, so it is decoded at full size and then stored
		// under this size-specific key.
		if (bitmap == null && hasBitmapFromSd(requestUrl))
		{
			// SD 卡缓存
			bitmap = loadBitmapFromSd(requestUrl);
			if (bitmap != null)
			{
				mCache.putBitmap(cacheKey, bitmap);
			}
		}
		if (bitmap != null)
		{
			// A hit carries no cache key or listener, so cancelRequest on it does nothing.
			ImageContainer container = new ImageContainer(bitmap, requestUrl, null, null);
			listener.onResponse(container, true);
			return container;
		}

		// 先回调一次空图，让界面显示默认图片
		ImageContainer container = new ImageContainer(null, requestUrl, cacheKey, listener);
		listener.onResponse(container, true);

		BatchedImageRequest batch = mInFlightRequests.get(cacheKey);
		// Another caller already waits on this key, so this one joins that batch instead of
		// sending a second request.
		if (batch != null)
		{
			batch.mContainers.add(container);
			return container;
		}

		Request<Bitmap> request = makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
		mRequestQueue.add(request);
		mInFlightRequests.put(cacheKey, new BatchedImageRequest(request, container));
		return container;
	}

	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
			ScaleType scaleType, final String cacheKey)
	{
		// Uses this package's ImageRequest, which also writes each successful download to the file
		// that hasBitmapFromSd checks. RGB_565 stores two bytes per pixel and no alpha.
		return new ImageRequest(requestUrl, new Response.Listener<Bitmap>()
		{
			@Override
			public void onResponse(Bitmap response)
			{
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

	public boolean hasBitmapFromSd(String url)
	{
		try
		{
			return new File(FileUtil.getPathFromUrl(url)).exists();
		} catch (Exception e)
		{
			return false;
		}
	}

	protected Bitmap loadBitmapFromSd(String url)
	{
		try
		{
			return FileUtil.getBitmapFromSd(FileUtil.getPathFromUrl(url));
		} catch (Exception e)
		{
			return null;
		}
	}

	protected void onGetImageSuccess(String cacheKey, Bitmap response)
	{
		// The bitmap is cached even if every waiter cancelled. Removing the batch means a later
		// miss for this key starts a new request.
		mCache.putBitmap(cacheKey, response);
		BatchedImageRequest batch = mInFlightRequests.remove(cacheKey);
		if (batch != null)
		{
			for (ImageContainer container : batch.mContainers)
			{
				container.mBitmap = response;
				container.mListener.onResponse(container, false);
			}
		}
	}

	protected void onGetImageError(String cacheKey, VolleyError error)
	{
		// Every waiter gets the same error and its container keeps a null bitmap; nothing is
		// cached, so a later get retries.
		BatchedImageRequest batch = mInFlightRequests.remove(cacheKey);
		if (batch != null)
		{
			for (ImageContainer container : batch.mContainers)
			{
				container.mListener.onErrorResponse(error);
			}
		}
	}

	/**
	 * 一次图片请求的结果容器
	 */
	public class ImageContainer
	{
		private Bitmap mBitmap;
		private final String mRequestUrl;
		private final String mCacheKey;
		private final ImageListener mListener;

		public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener)
		{
			mBitmap = bitmap;
			mRequestUrl = requestUrl;
			mCacheKey = cacheKey;
			mListener = listener;
		}

		public Bitmap getBitmap()
		{
			return mBitmap;
		}

		public String getRequestUrl()
		{
			return mRequestUrl;
		}

		/** 从批次中移除，没有其他等待者时取消网络请求 */
		public void cancelRequest()
		{
			// Containers from cache hits have no listener and were never in a batch.
			if (mListener == null)
			{
				return;
			}
			BatchedImageRequest batch = mInFlightRequests.get(mCacheKey);
			// Other waiters keep the request alive; only the last one to leave cancels it and
			// frees the key.
			if (batch != null && batch.mContainers.remove(this) && batch.mContainers.isEmpty())
			{
				batch.mRequest.cancel();
				mInFlightRequests.remove(mCacheKey);
			}
		}
	}

	/** 同一 cacheKey 的请求及其等待者 */
	private class BatchedImageRequest
	{
		private final Request<?> mRequest;
		/**
		 * The constructor adds the first waiter, so a registered batch is never empty.
		 */
		private final ArrayList<ImageContainer> mContainers = new ArrayList<ImageContainer>();

		public BatchedImageRequest(Request<?> request, ImageContainer container)
		{
			mRequest = request;
			mContainers.add(container);
		}
	}
}
