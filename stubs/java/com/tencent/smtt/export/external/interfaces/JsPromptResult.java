// Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.interfaces), handing on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

/**
 * The answer to a page's prompt(); the web view hands it on to the platform prompt result.
 */
public interface JsPromptResult {
    void confirm();
}
