package com.belsatra.zhixiao.controller.gson.stream;

/**
 * 读取json通过 {@link JsonReader} 对象
 * 
 */
public enum JsonToken {

    /**
     * 指定数组的开始，使用 '[' 和']'字符 标签
     */
    BEGIN_ARRAY,

    /** 指定数组的结束，使用 '[' 和']' 字符 */
    END_ARRAY,

    /** 用于表示对象的值，通常标记为 '{' and '}' 字符.*/
    BEGIN_OBJECT,

    /** 指定对象的结束 */
    END_OBJECT,

    /**
     * {@link JsonReader#nextName}返回的属性类型
     * 通常是字符类型
     */
    NAME,

    /** 字符串，通常是字符类型 */
    STRING,

    /** 一个数字的属性 */
    NUMBER,

    /** true or false指定的类型 */
    BOOLEAN,

    /** 一个null类型的token类型*/
    NULL,

    /**
     * json的结束的类型
     */
    END_DOCUMENT,
}
