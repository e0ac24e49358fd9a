// Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces), handing on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * A resource request of a web view; the web view answers it from the platform request.
 */
public interface WebResourceRequest {
    Uri getUrl();
}
