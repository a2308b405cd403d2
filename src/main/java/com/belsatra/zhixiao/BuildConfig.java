package com.belsatra.zhixiao;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
