package com.belsatra.zhixiao.controller.volley;

import com.android.volley.VolleyError;

/**
 * Indicates that the server did not respond to the request in a timely manner.
 */
public class TimeoutError extends VolleyError {

}
