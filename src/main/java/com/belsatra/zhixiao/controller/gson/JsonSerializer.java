package com.belsatra.zhixiao.controller.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * 实现该接口的类必须是线程安全类.
 * 
 */
public interface JsonSerializer<T> {
    /**
     * json转变规则定义
     * 
     * @param src
     *            需要转变的类对象 <code>null</code> 如果转变后的类型为<code>null</code>则会转变为<code>JsonNull</code>
     * @param typeOfSrc
     *            <code>src</code>需要转变的类型
     * @param context
     * @return 转变后的json元素，不会返回<code>null</code>, 将返回 <code>JsonNull</code>.
     */
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
