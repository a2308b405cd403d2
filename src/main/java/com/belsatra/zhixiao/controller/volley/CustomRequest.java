/*
 * Volley request that posts string form parameters and parses the reply body as a JSON object.
 * Volley calls getParams to build the form body and parseNetworkResponse on its network thread. It
 * then calls deliverResponse, which hands the parsed object to the stored listener.
 */
package com.belsatra.zhixiao.controller.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST 表单参数，返回 JSONObject
 */
public class CustomRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;

	public CustomRequest(String url, Map<String, String> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes the body with the charset named in the response headers.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// The parsed cache headers let Volley cache the reply as the server's headers allow.
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Bad encoding and malformed JSON both become a ParseError, which Volley passes to the
			// error listener instead of the listener.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
