/*
 * Abstract hook for one JsonReader operation that may throw IOException, reached through a static
 * INSTANCE that this class never assigns, so it is null until set.
 */
package com.belsatra.zhixiao.controller.gson.internal;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * json 阅读器中内部方法暴露接口
 * 
 * ObjectTypeAdapter 会用到该针对该类型序列化和反序列话
 * 
 */
public abstract class JsonReaderInternalAccess {
    public static JsonReaderInternalAccess INSTANCE;

    /**
     * 从json正在阅读的节点获得它的值
     * 如果正在阅读的是json中的节点,则promotes变成json 属性
     */
    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
