/*
 * Contract that builds a new T for a given reflective Type.
 */
package com.belsatra.zhixiao.controller.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
    public T createInstance(Type type);
}
