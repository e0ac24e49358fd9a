// Stand-in for the push SDK (com.tencent.android.tpush): no push service behind it.
package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * The click on a push notification, carried in the intent extras of the activity it opens;
 * its custom content is the JSON text the sender attached.
 */
public class XGPushClickedResult implements Serializable {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
