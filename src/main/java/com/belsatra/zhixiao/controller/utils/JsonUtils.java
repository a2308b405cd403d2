/*
 * Maps JSON text onto a class with one shared Gson instance; failures are logged under the
 * JsonUtils tag.
 */
package com.belsatra.zhixiao.controller.utils;

import com.google.gson.Gson;

/**
 * json解析工具类
 */
public class JsonUtils {

	private static Gson gson = new Gson();

	/**
	 * 将json转为指定类的对象，解析失败返回null
	 */
	public static Object jsonToBean(String json, Class<?> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			Log.d("JsonUtils", e.toString());
			return null;
		}
	}
}
