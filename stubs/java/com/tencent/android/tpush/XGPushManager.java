// Stand-in for the push SDK (com.tencent.android.tpush): registers nothing remote.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Registration and tags of the push service. There is no push service here, so both calls
 * reach nobody.
 */
public class XGPushManager {

    public static void registerPush(Context context, String account) {
    }

    public static void setTag(Context context, String tagName) {
    }
}
