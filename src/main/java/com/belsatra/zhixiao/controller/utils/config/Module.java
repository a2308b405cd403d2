/*
 * Data holder for one menu entry: its title, description, activity class to open and icon resource
 * id.
 */
package com.belsatra.zhixiao.controller.utils.config;

public class Module {
    // 标题
    public String title;

    // 描述
    public String message;

    // 点击后打开activity
    public Class<?> clazz;

    // icon
    public int drawable;
}
