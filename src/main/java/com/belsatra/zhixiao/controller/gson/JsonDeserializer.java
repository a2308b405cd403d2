package com.belsatra.zhixiao.controller.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    /**
     * json 反序列化转化的类
     * 
     * @param json
     *            从StringReader得到的对象
     * @param typeOfT
     *            json 需要转化的类型
     * @param context
     * @exception JsonParseException
     *                如果json 状态无效
     */
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
