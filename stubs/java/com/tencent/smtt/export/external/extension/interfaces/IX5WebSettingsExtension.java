// Stand-in for the X5 web view SDK (com.tencent.smtt.export.external.extension.interfaces).
package com.tencent.smtt.export.external.extension.interfaces;

/**
 * Settings that only the X5 core has. The platform web view offers none, so WebView gives no
 * instance of it.
 */
public interface IX5WebSettingsExtension {
    void setUseQProxy(boolean use);
}
