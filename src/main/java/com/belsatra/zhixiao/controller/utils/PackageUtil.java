/*
 * Reads the installed app's own PackageInfo through the application context and derives the
 * version name and code from it. getConfiguration returns null when the package lookup fails, and
 * the two getters turn that into null and 0, so code that compares versions treats a failed lookup
 * as the oldest version.
 */
package com.belsatra.zhixiao.controller.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belsatra.zhixiao.MainApplication;

/**
 * 获取软件配置文件
 *
 */
public  class PackageUtil {

    public static PackageInfo getConfiguration() {
        Context context = MainApplication.getContext();
        PackageManager pm;
        PackageInfo info = null;
        try {
            pm = context.getPackageManager();
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info;
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName() {
        PackageInfo pinfo = getConfiguration();
        return pinfo != null ? pinfo.versionName : null;
    }

    /**
     * 获取版本号 code
     * @return
     */
    public static int getVersionCode() {
        PackageInfo pinfo = getConfiguration();
        return pinfo != null ? pinfo.versionCode : 0;
    }
}
