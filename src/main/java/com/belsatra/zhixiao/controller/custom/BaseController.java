/*
 * Base for controllers that run calls through CoreEngine and read the shared response envelope,
 * whose boolean "result" field marks success and whose "message" field carries the payload or
 * text.
 */
package com.belsatra.zhixiao.controller.custom;

import android.os.Handler;
import android.text.TextUtils;

import com.belsatra.zhixiao.MainApplication;
import com.belsatra.zhixiao.controller.core.CoreEngine;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装网络请求等操作
 *
 */
public class BaseController {

	protected static final String RESULT = "result";
	protected static final String MESSAGE = "message";

	protected CoreEngine mCoreEngine;
	protected Handler mHandler;

	public BaseController() {
		// Bound to the main looper, so anything posted through it runs on the UI thread.
		mHandler = new Handler(MainApplication.getContext().getMainLooper());
		mCoreEngine = CoreEngine.getInstance();
	}

	public boolean isSuccess(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing key, null or empty input, or unparseable JSON all end in false rather
				// than throwing.
				return jsonObject.getBoolean(RESULT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	protected String getMessage(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getString turns a nested object into its JSON text, which is how subclasses read
				// a payload object from this field; returns "" when the key is absent.
				return jsonObject.getString(MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	protected void onCallback(SimpleCallback callback, Object obj) {
		if (callback != null) {
			callback.onCallback(obj);
		}
	}

}
