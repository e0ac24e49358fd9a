/*
 * Adapts the network layer's untyped callbacks to typed request and response handlers. Each
 * outcome becomes one TopicCircleResult, which is passed to the stored ValueCallback. Success
 * gives code 0 with the response URL. A service failure, a network failure, a business error or a
 * null response gives −1000 with a message and no URL.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.game.base.protocol.CircleConfigRequest;
import com.tencent.mtt.game.base.protocol.CircleConfigResponse;

class TopicRequestListener
        implements WupCallback
{
  final TopicCircleManager owner;
  final ValueCallback callback;

  TopicRequestListener(TopicCircleManager aManager, ValueCallback aCallback)
  {
    owner = aManager;
    callback = aCallback;
  }

  public void onServiceUnavailable(CircleConfigRequest aReq)
  {
    TopicCircleResult ret = new TopicCircleResult(owner, -1000, "service not available", null);
    callback.onReceiveValue(ret);
  }

  public void onWupFail(CircleConfigRequest aReq, int aCode, String aReason)
  {
    // aCode is not kept; only the reason text reaches the result.
    TopicCircleResult ret = new TopicCircleResult(owner, -1000, "wup fail: " + aReason, null);
    callback.onReceiveValue(ret);
  }

  public void onResponse(CircleConfigRequest aReq, CircleConfigResponse aResponse)
  {
    // A null response is treated as a failure rather than a success with no URL.
    if (aResponse == null)
    {
      TopicCircleResult ret = new TopicCircleResult(owner, -1000, "resp empty in response", null);
      callback.onReceiveValue(ret);
    }
    else {
      String url = aResponse.url;
      // On success the message is empty. handleConfigResponse still sends an empty URL if it has
      // no '#'.
      TopicCircleResult ret = new TopicCircleResult(owner, 0, "", url);
      callback.onReceiveValue(ret);
    }
  }

  @Override
  public void onWupFailed(Object aReq)
  {
    // These overrides only cast the Objects and forward them, so they expect the request to be a
    // CircleConfigRequest and the response a CircleConfigResponse.
    onServiceUnavailable((CircleConfigRequest) aReq);
  }

  @Override
  public void onWupError(Object aReq, int aCode, String aReason)
  {
    onWupFail((CircleConfigRequest) aReq, aCode, aReason);
  }

  @Override
  public void onWupSucceeded(Object aReq, Object aResponse)
  {
    onResponse((CircleConfigRequest) aReq, (CircleConfigResponse) aResponse);
  }

  public void onRequestError(CircleConfigRequest aReq, int aCode, String aReason)
  {
    // A business error passes the server's reason through as the message unchanged.
    TopicCircleResult ret = new TopicCircleResult(owner, -1000, aReason, null);
    callback.onReceiveValue(ret);
  }

  @Override
  public void onWupBusinessError(Object aReq, int aCode, String aReason)
  {
    onRequestError((CircleConfigRequest) aReq, aCode, aReason);
  }
}
