package com.belsatra.zhixiao.controller.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义Gosn 中的变量注解
 * 下面为一个示例仅仅只有var1被序列化和反序列化到Json：
 * 
 * <pre>
 * public class Foo {
 * 	&#064;Expose
 * 	private int var1;
 * 	private int var2;
 * &#064;Expose(serialize = false)
 * private int var3;
 * &#064;Expose(deserialize = false)
 * private int var4;
 * }
 * </pre>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
    /**
     * 用于指定是否相应的变量序列化到JSON中。
     * 1.当为true时，序列化到JSON 中
     * 2.当为false时，不会被序列化到JSON 中
     * 默认为true
     *         
     */
    public boolean serialize() default true;

    /**
     *  用于指定是否相应的变量反序列化到Java中
     * 1.当为true时，序列化到Java 中
     * 2.当为false时，不会被序列化到Java 中
     * 默认为true
     *       
     */
    public boolean deserialize() default true;
}
