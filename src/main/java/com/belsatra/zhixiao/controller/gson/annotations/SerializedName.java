package com.belsatra.zhixiao.controller.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义Json与Java之间的变量对应关系。这个注解在json与java的名字不一致的情况下十分有必要。
 * 下面为一个注解使用的示例
 * <pre>
 * public class Foo {
 * &#064;SerializedName(&quot;names&quot;)
 * public String[] names;
 * }
 * </pre>
 * 反序列化的一个例子：
 * <pre>
 * Foo foo = gson.fromJson(&quot;{\&quot;names\&quot;:[\&quot;bob\&quot;, \&quot;larry\&quot;]}&quot;, Foo.class);
 * </pre>
 * 序列化的一个例子：
 * <pre>
 * Foo foo = new Foo();
 * foo.names = new String[] { &quot;bob&quot;, &quot;larry&quot; };
 * String json = gson.toJson(foo); // 输出为{&quot;names&quot;:[&quot;bob&quot;,&quot;larry&quot;]}
 * </pre>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {
    /**
     * @return json定义中对应变量的准确的名字
     */
    String value();
}
