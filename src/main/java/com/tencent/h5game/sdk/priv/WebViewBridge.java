/*
 * Marker for the host PaymentUi contract that adds no methods of its own.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.h5game.sdk.host.PaymentUi;

public interface WebViewBridge extends PaymentUi {
}
