package com.belsatra.zhixiao.controller.gson.internal;

public interface ObjectConstructor<T> {

    /**
     * 构造类的 {@code T} 类型实例
     */
    public T construct();
}
