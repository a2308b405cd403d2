/*
 * Sets up, when the app process starts, the shared image loaders, and exposes them and the
 * application context through static getters. onCreate stores the context and then builds one
 * Volley request queue and three bitmap caches. A 35-entry cache is shared by the general, small
 * and small-local loaders, a 20-entry cache serves the avatar loader, and a cache that stores
 * nothing backs the big and local loaders. Every getter returns null until onCreate has run, so
 * code that runs earlier must not use them.
 */
package com.belsatra.zhixiao;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.belsatra.zhixiao.controller.utils.FileUtil;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoader;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoaderAvatar;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoaderLocal;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoaderLocalSmall;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoaderSmall;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.lang.ref.SoftReference;

public final class MainApplication extends Application {

	/**
	 * The application context, set in onCreate; getContext returns null before that.
	 */
	private static Context mContext;
	private static ImageLoader imageLoader;
	private static ImageLoader bigImageLoader;
	private static ImageLoaderAvatar avatarImageLoader;
	private static ImageLoaderSmall smallImageLoader;
	private static ImageLoaderLocalSmall smallLocalImageLoader;
	private static ImageLoaderLocal localImageLoader;
	private RequestQueue mQueue;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set before initImageLoader, which passes it to Volley.newRequestQueue.
		mContext = getApplicationContext();
		initImageLoader();
	}

	private void initImageLoader() {
		mQueue = Volley.newRequestQueue(mContext);
		
		// The default size of each entry is 1, so this holds at most 35 bitmaps, evicting the
		// least recently used first.
		final LruCache<String, SoftReference<Bitmap>> lruCache = new LruCache<String, SoftReference<Bitmap>>(35);
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap value) {
				// Wrapped in a SoftReference so the garbage collector may free the bitmap under
				// memory pressure while its key stays in the cache.
				lruCache.put(key, new SoftReference<Bitmap>(value));
			}

			@Override
			public Bitmap getBitmap(String key) {
				SoftReference<Bitmap> softReference = lruCache.get(key);
				// A cleared soft reference yields null, which reads as a cache miss just like an
				// absent key.
				return softReference == null ? null : softReference.get();
			}
		};
		
		// 大图下载器，不缓存任何图片
		ImageLoader.ImageCache imageCacheBig = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap value) {
			}

			@Override
			public Bitmap getBitmap(String key) {
				// Always a miss, and putBitmap discards its input, so every lookup through this
				// cache goes back to the loader.
				return null;
			}
		};

		final LruCache<String, SoftReference<Bitmap>> lruCacheAvatar = new LruCache<String, SoftReference<Bitmap>>(20);
		ImageLoader.ImageCache imageCacheAvatar = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String key, Bitmap value) {
				lruCacheAvatar.put(key, new SoftReference<Bitmap>(value));
			}

			@Override
			public Bitmap getBitmap(String key) {
				SoftReference<Bitmap> softReference = lruCacheAvatar.get(key);
				return softReference == null ? null : softReference.get();
			}
		};
		
		imageLoader = new ImageLoader(mQueue, imageCache);
		avatarImageLoader = new ImageLoaderAvatar(mQueue, imageCacheAvatar);
		// Shares imageCache with imageLoader and smallLocalImageLoader, so all three compete for
		// the same 35 slots.
		smallImageLoader = new ImageLoaderSmall(mQueue, imageCache);
		smallLocalImageLoader = new ImageLoaderLocalSmall(mQueue, imageCache);

		//大图使用不缓存的ImageLoader
		bigImageLoader = new ImageLoader(mQueue, imageCacheBig);
		localImageLoader = new ImageLoaderLocal(mQueue, imageCacheBig);
	}
	
	/**
	 * 把fromUrl图片的本地缓存移到toUrl的位置
	 */
	public static void moveImageCache(String fromUrl, String toUrl) {
		// Each URL is mapped to a file path by FileUtil.getPathFromUrl; the boolean from renameTo
		// is discarded, so a missing source file or a failed move raises no error.
		new File(FileUtil.getPathFromUrl(fromUrl)).renameTo(new File(FileUtil.getPathFromUrl(toUrl)));
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public static ImageLoader getBigImageLoader() {
		return bigImageLoader;
	}
	
	public static ImageLoaderAvatar getAvatarImageLoader() {
		return avatarImageLoader;
	}
	
	public static ImageLoaderSmall getSmallImageLoader() {
		return smallImageLoader;
	}
	
	public static ImageLoaderLocalSmall getSmallLocalImageLoader() {
		return smallLocalImageLoader;
	}
	
	public static ImageLoaderLocal getLocalImageLoader() {
		return localImageLoader;
	}
	
	public static Context getContext() {
		return mContext;
	}
	
}
