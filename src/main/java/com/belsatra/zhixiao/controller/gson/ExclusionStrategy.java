/*
 * Contract that decides, for each field and for each class, whether to skip it.
 */
package com.belsatra.zhixiao.controller.gson;

import com.google.gson.FieldAttributes;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes f);
    
    boolean shouldSkipClass(Class<?> clazz);
}
