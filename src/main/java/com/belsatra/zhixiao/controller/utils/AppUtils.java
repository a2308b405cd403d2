/*
 * Static network checks that read connectivity state from the application context's
 * ConnectivityManager.
 */
package com.belsatra.zhixiao.controller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belsatra.zhixiao.MainApplication;

/**
 *    软件信息工具类
 */
@SuppressWarnings("deprecation")
public class AppUtils {

	/**判断是否为WIFI*/
	public static boolean isWifi() {
		ConnectivityManager connManager = (ConnectivityManager) MainApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();
	}
	/**
	 * check网络状态，WIFI 返回 2，其他网络（移动数据等）返回 1，无网络返回 0
	 */
	public static int netState() {
		// Starts at 1 (non-WiFi), is raised to 2 for WiFi, or drops to 0 when there is no active
		// network.
		int result = 1;
		ConnectivityManager connManager = (ConnectivityManager) MainApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connManager.getActiveNetworkInfo();
		// A network that is still connecting already counts as available, so it yields 1 or 2
		// rather than 0.
		if (ni != null && ni.isConnectedOrConnecting()) {
			int nType = ni.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				result = 2;
			}
		}
		else {
			result = 0;
		}
		return result;
	}
}
