package com.belsatra.zhixiao.controller.gson;

import java.lang.reflect.Field;

/***
 * 命名策略
 * 该接口提供两大功能
 * 一、对于json中包含有Gson对象中没有（缺少）的变量，Gson将提供默认的词法分析器进行匹配，该接口对json词法分析提供定制选择
 * 二、当一个Bean（Java类）需要转化为Json时，词法分析采用该接口的实现器进行词法分析
 */
public interface FieldNamingStrategy {

	/**
	 * 指定Json中变量名与java对象中的关系
	 * 
	 * @param f
	 *            变量在定义的java中的反射类
	 * @return Json变量的说明
	 */
	public String translateName(Field f);
}
