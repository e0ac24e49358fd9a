/*
 * Holds one web resource answer, made of url, MIME type and data stream, in the SDK's WebResource
 * form. The constructor sets only those three fields. Status code, encoding and headers therefore
 * read as 0 or null.
 */
package com.tencent.mtt.game.base.impl.webview;

import com.tencent.h5game.sdk.host.WebResource;

import java.io.InputStream;
import java.util.Map;

public class WebResponse implements WebResource {

    private String url;
    private String encoding;
    private String mimeType;
    private int statusCode;
    private Map headers;
    private InputStream data;

    public WebResponse(String url, String mimeType, InputStream data) {
        this.url = url;
        this.mimeType = mimeType;
        this.data = data;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    public InputStream getData() {
        return data;
    }

}
