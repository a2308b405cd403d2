package com.belsatra.zhixiao.controller.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * getAuthToken blocks until a token is ready, so keep it off the UI thread. A token found invalid
 * goes back through invalidateAuthToken.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     *
     * @throws AuthFailureError If authentication did not succeed
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     *
     * @param authToken The auth token, as returned by {@link #getAuthToken()}, that was found to be
     *                  invalid. This can be used to guide invalidation of a local cache of auth
     *                  tokens.
     */
    public void invalidateAuthToken(String authToken);
}
