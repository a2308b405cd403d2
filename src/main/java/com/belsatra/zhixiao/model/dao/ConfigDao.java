/*
 * Reads and writes app settings in the private "SettingInfo" preferences through one lazily
 * created instance built from the application context. The random IMEI string and the first-start
 * flag each have a getter and a setter, and each setter commits at once.
 */
package com.belsatra.zhixiao.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.zhixiao.MainApplication;

/**
 * app配置相关信息
 * 
 */

public class ConfigDao {
	private static ConfigDao instance = null;

	private SharedPreferences setting;
	private SharedPreferences.Editor editor;

	private final String RANDOM_IMEI = "random_imei";  
	
	private static final String FIRST_START_GUIDE = "FIRST_START_GUIDE"; 						// 是否首次启动app

	
	private ConfigDao(Context context) {
		String SETTING_INFOS = "SettingInfo";
		setting = context.getSharedPreferences(SETTING_INFOS,
				Context.MODE_PRIVATE);
		editor = setting.edit();
	}

	/**
	 * The second null check inside the lock stops two threads from both creating an instance.
	 */
	public static ConfigDao getInstance() {
		if (instance == null) {
			synchronized (ConfigDao.class) {
				if (instance == null) {
					instance = new ConfigDao(MainApplication.getContext());
				}
			}
		}
		return instance;
	}

	public String getRandomIMEI() {
		// Returns "" until setRandomIMEI has stored a value.
		return setting.getString(RANDOM_IMEI, "");
	}
	
	public void setRandomIMEI(String imei) {
		editor.putString(RANDOM_IMEI, imei).commit();
	}
	
	public boolean isFirstStartGuide(){
		// Defaults to true, so a fresh install counts as a first start until the flag is set to
		// false.
		return setting.getBoolean(FIRST_START_GUIDE, true);
	}
	
	public void setFirstStartGuide(boolean isFirstStartApp){
		editor.putBoolean(FIRST_START_GUIDE, isFirstStartApp).commit();
	}


}
