/*
 * Thin wrapper that forwards debug messages to android.util.Log.
 */
package com.belsatra.zhixiao.controller.utils;

/**
 * 日志工具类
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
