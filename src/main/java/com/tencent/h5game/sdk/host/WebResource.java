/*
 * Describes a web response, with body stream, metadata and status, that
 * WebViewClient2.shouldInterceptRequest can return.
 */
package com.tencent.h5game.sdk.host;

import java.io.InputStream;
import java.util.Map;

/**
 * Web resource.
 */
public interface WebResource {
	public InputStream getData();

	public String getEncoding();

	public Map getHeaders();

	public String getMimeType();

	public int getStatusCode();

	public String getUrl();
}
