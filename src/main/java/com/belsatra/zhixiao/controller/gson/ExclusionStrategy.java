package com.belsatra.zhixiao.controller.gson;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes f);
    
    boolean shouldSkipClass(Class<?> clazz);
}
