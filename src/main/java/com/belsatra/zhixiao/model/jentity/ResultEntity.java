/*
 * Holds the boolean result and the message text parsed from a response.
 */
package com.belsatra.zhixiao.model.jentity;

/**
 * 
 * 接口失败时的返回结果
 * 
 */
public class ResultEntity {
	// 返回结果
	public boolean result;

	// 提示信息
	public String message;

	public String getMessage() {
		return message;
	}
}
