/*
 * Callback that receives the login's access token and expiry strings.
 */
package com.tencent.h5game.sdk.priv;

/**
 * 回调结果，第一个是access_token，第二个是expires_in
 *
 */
public interface LoginResultCallback {
	public void onLoginResult(String accessToken, String expiresIn);
}
