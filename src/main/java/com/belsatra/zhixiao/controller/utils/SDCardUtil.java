/*
 * Static helpers for external storage: whether it is mounted and how many bytes are free on it.
 */
package com.belsatra.zhixiao.controller.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 *  SD卡使用工具类
 */
public final class SDCardUtil {
    private SDCardUtil() {}

    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableStore() {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (path == null) {
            return 0;
        }
        StatFs statFs = new StatFs(path);
        long blocSize = statFs.getBlockSize();
        long availaBlock = statFs.getAvailableBlocks();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4096000; both values are widened to long before the multiply, so it cannot overflow int.
        return availaBlock * blocSize;
    }
}
