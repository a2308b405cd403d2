/*
 * Holds two static values that album code shares across the process: a number that starts at 9 and
 * a mutable list of activities.
 */
package com.belsatra.zhixiao.controller.utils.album;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共部分
 */
public class PublicWay {

    public static int num = 9;

    public static List<Activity> activityList = new ArrayList<Activity>();
}
