/*
 * Null and zero-length strings count as empty; whitespace does not.
 */
package com.belsatra.zhixiao.controller.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
