// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.tools): no login server behind it.
package oicq.wlogin_sdk.tools;

import android.util.Log;

/**
 * The SDK's log helper.
 */
public class util {

    public static void LOGI(String msg) {
        Log.i("wlogin_sdk", msg);
    }
}
