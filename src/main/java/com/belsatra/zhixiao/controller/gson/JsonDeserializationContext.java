package com.belsatra.zhixiao.controller.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
    /**
     * 从Json的元素转变为指定类型的Java类对象
     * 
     * @param json
     *            json元素
     * @param typeOfT
     *            转变的期望对象
     * @param <T>
     *            对象的类型
     * @return 转变后的对象,如果 <code>json</code>为null返回null
     * @throws JsonParseException
     *             如果对象转变有失败发生
     */
    public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
