/*
 * Sends each server call as a Volley request. A public method takes its parameter map from
 * CoreDataHandler, wraps it in a CustomRequest aimed at MainConfig.newBaseUrl, sets the same retry
 * policy and adds it to one queue. Results go straight to the caller's Volley listeners with no
 * parsing here.
 */
package com.belsatra.zhixiao.controller.core;

import android.text.TextUtils;

import com.belsatra.zhixiao.MainApplication;
import com.belsatra.zhixiao.MainConfig;
import com.belsatra.zhixiao.controller.volley.CustomRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class CoreEngine {

	public static final String TAG = "CoreEngine";

	/**
	 * 单例模式
	 */
	private static class EngineHolder {
		/**
		 * Created when EngineHolder is first loaded, which happens on the first getInstance call;
		 * JVM class initialization makes this lazy and thread-safe.
		 */
		private static CoreEngine sEngine = new CoreEngine();
	}

	private RequestQueue mRequestQueue;
	private CoreDataHandler mDHandler = new CoreDataHandler();
	
	public static CoreEngine getInstance() {
		return EngineHolder.sEngine;
	}
	
	private CoreEngine() {

	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Built on first use from the application context, so MainApplication.onCreate must
			// have run; this queue is separate from the one MainApplication creates.
			mRequestQueue = Volley.newRequestQueue(MainApplication.getContext());
		}

		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to "CoreEngine", so every request sent by this class
		// shares that tag and can be cancelled together with cancelAll.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		VolleyLog.d("Adding request to queue: %s", req.getUrl());
		getRequestQueue().add(req);
	}

	public void searchAllSchools(String name, Response.Listener<JSONObject> response, Response.ErrorListener error) {
		CustomRequest req = new CustomRequest(MainConfig.newBaseUrl, mDHandler.searchAllSchools(name), response, error);
		// A 30000 ms timeout with one retry; with multiplier 1.0 Volley adds the current timeout
		// once more, so the retry waits up to 60000 ms.
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		addToRequestQueue(req, null);
	}
	
	public void getSchoolById(long sid, Response.Listener<JSONObject> response, Response.ErrorListener error) {
		CustomRequest req = new CustomRequest(MainConfig.newBaseUrl, mDHandler.getSchoolById(sid), response, error);
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		addToRequestQueue(req, null);
	}
	
	public void getHotAndTopSchools(Response.Listener<JSONObject> response, Response.ErrorListener error) {
		CustomRequest req = new CustomRequest(MainConfig.newBaseUrl, mDHandler.getHotAndTopSchoolsParams(), response, error);
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		addToRequestQueue(req, null);
	}
	
	public void getInformation(int page, int size, Response.Listener<JSONObject> response, Response.ErrorListener error) {
		CustomRequest req = new CustomRequest(MainConfig.newBaseUrl, mDHandler.getInformationParams(page, size), response, error);
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		addToRequestQueue(req, null);
	}
	
	public void getVersion(Response.Listener<JSONObject> response, Response.ErrorListener error) {
		CustomRequest req = new CustomRequest(MainConfig.newBaseUrl, mDHandler.getVersion(), response, error);
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		addToRequestQueue(req, null);
	}
	
}
