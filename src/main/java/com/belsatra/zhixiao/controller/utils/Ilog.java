/*
 * Contract for a logger: five methods that take a tag and an Object message, plus writeFile, which
 * takes a tag and text.
 */
package com.belsatra.zhixiao.controller.utils;

/**
* 日志工具类的实现的接口
*/
interface Ilog {
    public void v(String tag, Object msg);

    public void d(String tag, Object msg);

    public void i(String tag, Object msg);

    public void w(String tag, Object msg);

    public void e(String tag, Object msg);

    public void writeFile(String tag, String text);
}
