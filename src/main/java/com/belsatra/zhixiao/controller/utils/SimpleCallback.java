package com.belsatra.zhixiao.controller.utils;

/**
 *  回调接口
 */
public interface SimpleCallback extends Callback<Object> {

}
