/*
 * Reads an image file at reduced size: a bounds-only pass measures it, then a second decode uses a
 * power-of-two sample size.
 */
package com.belsatra.zhixiao.controller.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * 按 2 的幂缩小读取，结果的长边不小于 size（约为 size 像素）；无法解码时返回 null
	 */
	public static Bitmap readBitmapFromFile(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longSide = Math.max(options.outWidth, options.outHeight);
		// A file that can't be decoded leaves the measured bounds non-positive.
		if (longSide <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles while halving still keeps the long side at least size. For example, a long side
		// of 4000 with size 1000 stops at 4 and decodes 1000 pixels.
		while (longSide / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
