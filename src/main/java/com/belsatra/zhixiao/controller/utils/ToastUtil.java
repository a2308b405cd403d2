/*
 * Shows short toasts from text or a string resource through the application context, so callers
 * need no activity.
 */
package com.belsatra.zhixiao.controller.utils;

import android.widget.Toast;

import com.belsatra.zhixiao.MainApplication;

/**
 * Toast工具类
 */
public class ToastUtil {

	public static void showShortToast(String text) {
		Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(int resId) {
		Toast.makeText(MainApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
