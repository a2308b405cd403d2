/*
 * Builds the parameter map for each server call as a new HashMap carrying ac=NextApp and v=3, plus
 * an op key that selects the operation.
 */
package com.belsatra.zhixiao.controller.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建各接口的请求参数
 *
 */
public class CoreDataHandler {
	
	public Map<String, String> searchAllSchools(String name) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("ac", "NextApp");
		data.put("v", "3");
		data.put("op", "search");
		data.put("name", name);
		data.put("device", "1");
		return data;
	}
	
	public Map<String, String> getSchoolById(long sid) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("ac", "NextApp");
		data.put("v", "3");
		data.put("op", "school");
		// Concatenation with "" turns the long into its decimal text, so 42 becomes "42".
		data.put("sid", "" + sid);
		data.put("device", "1");
		return data;
	}
	
	public Map<String, String> getHotAndTopSchoolsParams() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("ac", "NextApp");
		data.put("v", "3");
		data.put("op", "getApps");
		data.put("device", "1");
		return data;
	}
	
	public Map<String, String> getInformationParams(int page, int size) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("ac", "NextApp");
		data.put("v", "3");
		// Unlike the other builders, this one adds no device key; page and size are sent as
		// decimal strings.
		data.put("op", "articles");
		data.put("page", "" + page);
		data.put("size", "" + size);
		return data;
	}
	
	public Map<String, String> getVersion() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("ac", "NextApp");
		data.put("v", "3");
		data.put("op", "version");
		data.put("device", "1");
		return data;
	}
	
}
