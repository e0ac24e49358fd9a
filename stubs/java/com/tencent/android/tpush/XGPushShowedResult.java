// Stand-in for the push SDK (com.tencent.android.tpush): no push service behind it.
package com.tencent.android.tpush;

/**
 * A shown push notification; the app reads nothing from it.
 */
public class XGPushShowedResult {
}
