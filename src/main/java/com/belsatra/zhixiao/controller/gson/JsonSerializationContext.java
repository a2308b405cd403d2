package com.belsatra.zhixiao.controller.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
    /**
     * 从指定的类型转变为json元素指定的类型 如果需要转变的类型是一个范型,则需要用下面这个方法调用来获得对应的json类型 <code>context.serialize(someObject, someObject.getClass())</code>.
     * 
     * @param src
     *            源对象，用于转变
     * @return 返回Json对象的类型,如果<code>src</code>为 <code>null则返回JsonNull</code>.
     */
    public JsonElement serialize(Object src);

    /**
     * 从指定的类型转变为json元素指定的类型 这里的方法调用最适用类是泛型转变的处理方法. 如果你想衍生一JsonSerializer类，这是你需要调用的序列化方法，可以使任何范型转化为json类对象 .
     * 
     *
     */
    public JsonElement serialize(Object src, Type typeOfSrc);
}
