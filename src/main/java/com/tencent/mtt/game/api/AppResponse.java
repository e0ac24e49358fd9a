/*
 * Holds a result code and an app value and turns them into a JSONObject for callers that work with
 * JsonResponse.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class AppResponse implements JsonResponse {

  public int result;
  public int app;
  public JSONObject ext;

  public AppResponse(int result, int app) {
    this(result, app, null);
  }

  public AppResponse(int result, int app, JSONObject ext) {
    this.result = result;
    this.app = app;
    this.ext = ext;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("result", result);
    rootObj.put("app", app);
    if (ext != null) {
      // ext is written as its string form, not as a nested object, and is left out when null.
      rootObj.put("ext", ext.toString());
    }
    return rootObj;
  }
}
