/*
 * Data holder for one school: its full name, short label, sid and list of modules.
 */
package com.belsatra.zhixiao.controller.utils.config;

import java.util.List;

public class School {
    // 学校名称
    public String name;

    // 学校简称
    public String label;

    // 学校sid
    public String sid;

    // 教务列表
    public List<Module> modules;
}
