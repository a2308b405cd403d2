package com.belsatra.zhixiao.controller.utils;

/**
 *  回调接口
 */
public interface Callback<T> {
	/**
	 * 回调方法
	 * @param data
	 */
	public void onCallback(T data);
}
