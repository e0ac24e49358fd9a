/*
 * Adapts network outcomes to a ValueCallback. Success passes the response's gift list, while
 * failure, error and business error all pass null, so the receiver only needs to test for null.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.model.GiftListRequest;
import com.tencent.mtt.game.base.model.GiftListResponse;
import com.tencent.mtt.game.base.net.WupCallback;

class ValueCallbackAdapter
  implements WupCallback
{
  private ValueCallback callback = null;

  /**
   * Every path calls the stored callback with no null check, so it must not be null.
   */
  public ValueCallbackAdapter(ValueCallback callback)
  {
    this.callback = callback;
  }

  public void onEmpty(GiftListRequest request)
  {
    this.callback.onReceiveValue(null);
  }

  public void onErrorResult(GiftListRequest request, int code, String message)
  {
    this.callback.onReceiveValue(null);
  }

  public void onLoaded(GiftListRequest request, GiftListResponse response)
  {
    this.callback.onReceiveValue(response.gifts);
  }

  @Override
  public void onWupFailed(Object request)
  {
    onEmpty((GiftListRequest)request);
  }

  @Override
  public void onWupError(Object request, int code, String message)
  {
    onFailureResult((GiftListRequest)request, code, message);
  }

  @Override
  public void onWupSucceeded(Object request, Object response)
  {
    // The request and response are cast to the gift list types, so this adapter fits only gift
    // list requests.
    onLoaded((GiftListRequest)request, (GiftListResponse)response);
  }

  public void onFailureResult(GiftListRequest request, int code, String message)
  {
    this.callback.onReceiveValue(null);
  }

  @Override
  public void onWupBusinessError(Object request, int code, String message)
  {
    onErrorResult((GiftListRequest)request, code, message);
  }
}
