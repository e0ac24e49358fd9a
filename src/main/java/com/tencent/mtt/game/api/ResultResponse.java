/*
 * Same shape as ResultMessageResponse: a result code and message under result and msg, with a null
 * msg left out of the JSON.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse implements JsonResponse {

  public int result;
  public String msg;

  public ResultResponse(int result, String msg) {
    this.result = result;
    this.msg = msg;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("result", result);
    rootObj.put("msg", msg);
    return rootObj;
  }
}
