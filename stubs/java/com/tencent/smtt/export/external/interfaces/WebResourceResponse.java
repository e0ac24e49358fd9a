// Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces), handing on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/**
 * A resource response; being the platform's, it goes to the platform web view as it is.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
