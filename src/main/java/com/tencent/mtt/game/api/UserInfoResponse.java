package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse implements JsonResponse {

  public int result;
  public String msg;
  public UserInfo2 userInfo;

  public UserInfoResponse(int result, String msg, UserInfo2 userInfo) {
    this.result = result;
    this.msg = msg;
    this.userInfo = userInfo;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootJson = new JSONObject();
    rootJson.put("result", result);
    rootJson.put("msg", msg);
    if (userInfo != null) {
      // User fields are merged into the top level beside result and msg, not nested. A null msg
      // leaves its key out.
      userInfo.toJson(rootJson);
    }
    return rootJson;
  }
}
