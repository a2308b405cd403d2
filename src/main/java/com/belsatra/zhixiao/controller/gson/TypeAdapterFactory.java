package com.belsatra.zhixiao.controller.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * 用于创建适配特定指定的工厂.如果创建一个工厂请以线程安全性为前提
 * 
 */
public interface TypeAdapterFactory {
    /**
     * 返回适配给特定的{@code T}，如果无法适配则返回<code>null</code>
     */
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
