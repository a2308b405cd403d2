package com.belsatra.zhixiao;

import com.belsatra.zhixiao.controller.core.CoreEngine;

/**
 * 服务器地址等全局配置
 */
public class MainConfig {

	// 服务器地址: the stand-in backend in stubs/ on this machine
	public static final String serverUrl = "http://localhost:8765/";

	// 接口地址，所有接口都POST到这里
	public static final String newBaseUrl = serverUrl + "api";

	// 关于我们页面
	public static final String meUrl = serverUrl + "about.html";

	/**
	 * 退出程序时调用，取消还在等待的接口请求
	 */
	public static void exit() {
		CoreEngine.getInstance().getRequestQueue().cancelAll(CoreEngine.TAG);
	}
}
