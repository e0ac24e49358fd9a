// Stand-in for the push SDK (com.tencent.android.tpush): no push service behind it.
package com.tencent.android.tpush;

/**
 * Result of a push registration; the app reads nothing from it.
 */
public class XGPushRegisterResult {
}
