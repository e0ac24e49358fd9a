/*
 * A ValueCallback that receives a TopicCircleResult, turns it into JSON and hands it to
 * handleConfigResponse.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.webkit.ValueCallback;

class TopicConfigCallback
        implements ValueCallback
{
  final TopicCircleManager owner;

  TopicConfigCallback(TopicCircleManager aCircleManager)
  {
    owner = aCircleManager;
  }

  public void deliverResult(TopicCircleResult value)
  {
    try
    {
      TopicCircleResult ret = value;
      String json = ret.toJson().toString();
      // This calls the shared instance rather than owner. Because the class is a singleton, the
      // two are the same object.
      TopicCircleManager.getInstance().handleConfigResponse(json);
    }
    catch (Exception e)
    {
      // Any exception raised while converting or handling the result is printed and goes no
      // further.
      e.printStackTrace();
    }
  }

  public void onReceiveValue(Object aValue)
  {
    deliverResult((TopicCircleResult)aValue);
  }
}
