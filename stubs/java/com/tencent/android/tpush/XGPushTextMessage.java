// Stand-in for the push SDK (com.tencent.android.tpush): no push service behind it.
package com.tencent.android.tpush;

/**
 * A pushed text message; its content is the text the sender put in.
 */
public class XGPushTextMessage {

    private final String content;

    public XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
