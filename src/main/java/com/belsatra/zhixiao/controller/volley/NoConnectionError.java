/*
 * Network error subtype raised when no connection can be made, optionally wrapping the cause.
 */
package com.belsatra.zhixiao.controller.volley;

import com.android.volley.NetworkError;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
