/*
 * Runs the school search, school detail, hot and top list, and version calls, and turns each
 * response into one object for a SimpleCallback. All four methods follow the same path: a null
 * response or a Volley error gives null, a failed result gives a ResultEntity built from the whole
 * response, and success gives the matching entity. Search and detail parse the whole response,
 * while hot and top and version parse only the message field. Callers tell the cases apart by
 * checking the type of the object they receive.
 */
package com.belsatra.zhixiao.controller.custom;

import android.text.TextUtils;

import com.belsatra.zhixiao.controller.utils.JsonUtils;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.zhixiao.model.jentity.ResultEntity;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;
import com.belsatra.zhixiao.model.jentity.SchoolHotTopEntity;
import com.belsatra.zhixiao.model.jentity.SchoolListEntity;
import com.belsatra.zhixiao.model.jentity.Version;

import org.json.JSONObject;

public class MainController extends BaseController {

	private static MainController controller;

	/**
	 * Made on the first call and reused afterwards; the instance holds the CoreEngine singleton
	 * and a main-looper Handler from BaseController.
	 */
	public static MainController getInstance() {
		if (controller == null) {
			controller = new MainController();
		}
		return controller;
	}

	public void searchAllSchools(String name, final SimpleCallback callback) {
		mCoreEngine.searchAllSchools(name, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					if (isSuccess(result.toString())) {
						// The whole envelope, result and message included, is mapped onto
						// SchoolListEntity, so its fields must match the top-level keys.
						SchoolListEntity list = (SchoolListEntity)JsonUtils.jsonToBean(result.toString(), SchoolListEntity.class);
						onCallback(callback, list);
					} else {
						ResultEntity info = (ResultEntity)JsonUtils.jsonToBean(result.toString(), ResultEntity.class);
						onCallback(callback, info);
					}
				} else {
					onCallback(callback, null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure carries no detail to the caller, only null.
				onCallback(callback, null);
			}
		});
	}
	
	public void getSchoolById(long sid, final SimpleCallback callback) {
		mCoreEngine.getSchoolById(sid, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					if (isSuccess(result.toString())) {
						// Parsed from the full response like the search result, not from message.
						SchoolDetailEntity detail = (SchoolDetailEntity)JsonUtils.jsonToBean(result.toString(), SchoolDetailEntity.class);
						onCallback(callback, detail);
					} else {
						ResultEntity info = (ResultEntity)JsonUtils.jsonToBean(result.toString(), ResultEntity.class);
						onCallback(callback, info);
					}
				} else {
					onCallback(callback, null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCallback(callback, null);
			}
		});
	}
	
	public void getHotAndTopSchools(final SimpleCallback callback) {
		mCoreEngine.getHotAndTopSchools(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					if (isSuccess(result.toString())) {
						String resultContent = getMessage(result.toString());
						// Here the payload is the message field, read as JSON text by getMessage.
						SchoolHotTopEntity hotTop = (SchoolHotTopEntity)JsonUtils.jsonToBean(resultContent, SchoolHotTopEntity.class);
						onCallback(callback, hotTop);
					} else {
						ResultEntity info = (ResultEntity)JsonUtils.jsonToBean(result.toString(), ResultEntity.class);
						onCallback(callback, info);
					}
				} else {
					onCallback(callback, null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCallback(callback, null);
			}
		});
	}
	
	public void getVersion(final SimpleCallback callback) {
		mCoreEngine.getVersion(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					if (isSuccess(result.toString())) {
						String resultContent = getMessage(result.toString());
						Version version = null;
						// An empty message or the literal "{}" leaves version null, so a success
						// with no version reaches the callback as null, the same value a network
						// error sends.
						if(!TextUtils.isEmpty(resultContent) && !resultContent.equals("{}")) {
							version = (Version)JsonUtils.jsonToBean(resultContent, Version.class);
						}
						onCallback(callback, version);
					} else {
						ResultEntity info = (ResultEntity)JsonUtils.jsonToBean(result.toString(), ResultEntity.class);
						onCallback(callback, info);
					}
				} else {
					onCallback(callback, null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onCallback(callback, null);
			}
		});
	}
	
}
