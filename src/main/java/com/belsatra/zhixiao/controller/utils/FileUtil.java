/*
 * Maps image URLs to cache files on external storage and reads those files back as bitmaps. Each
 * file is named by the MD5 hex digest of its URL, so any URL gives a fixed-length name. It also
 * hands an APK file to the system installer.
 */
package com.belsatra.zhixiao.controller.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;

/**
 * 文件工具类：图片在 SD 卡上的缓存路径、读取、安装 apk
 */
public class FileUtil {

	/** 图片缓存路径，文件名为 url 的 MD5 */
	public static String getPathFromUrl(String url) {
		return Environment.getExternalStorageDirectory() + "/zhixiao/images/" + md5(url);
	}

	/** 头像缓存路径 */
	public static String getAvatarPathFromUrl(String url) {
		return Environment.getExternalStorageDirectory() + "/zhixiao/avatar/" + md5(url);
	}

	public static Bitmap getBitmapFromSd(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type routes the file to the package installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masks each byte to 0–255 and prints two lowercase hex digits, so the 16-byte
				// digest gives a 32-character name.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 与 UTF-8 总是可用
			throw new RuntimeException(e);
		}
	}
}
