/*
 * Fetches a page of articles and hands the caller one object through SimpleCallback. On success
 * this is an InformationEntity parsed from the message field, on failure a ResultEntity parsed
 * from the whole response, and null for an empty response or a network error. Callers must check
 * the type of what they receive.
 */
package com.belsatra.zhixiao.controller.custom;

import com.belsatra.zhixiao.controller.utils.JsonUtils;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.zhixiao.model.jentity.InformationEntity;
import com.belsatra.zhixiao.model.jentity.ResultEntity;

import org.json.JSONObject;

public class FragmentInformationController extends BaseController {
	
	private static FragmentInformationController instance;
	
	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static FragmentInformationController getInstance() {
		if(instance == null) {
			instance = new FragmentInformationController();
		}
		return instance;
	}
	
	private FragmentInformationController() {
		
	}
	
	/**
	 * The start argument is passed to CoreEngine as the page number, so it goes out as the "page"
	 * parameter.
	 */
	public void getInformation(int start, int size, final SimpleCallback callback) {
		mCoreEngine.getInformation(start, size, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if(result != null) {
					if(isSuccess(result.toString())){
						String resultContent = getMessage(result.toString());
						InformationEntity info = (InformationEntity)JsonUtils.jsonToBean(resultContent, InformationEntity.class);
						onCallback(callback, info);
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
