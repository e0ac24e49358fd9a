/*
 * Wraps a result code, message and list of LoginType entries, serializing each entry through its
 * own toJson into a loginTypes array.
 */
package com.tencent.mtt.game.api;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTypesResponse implements JsonResponse {

  public int result;
  public String msg;
  /**
   * Elements must be LoginType; any other type makes toJson throw ClassCastException.
   */
  public List loginTypes;

  public LoginTypesResponse(int result, String msg, List loginTypes) {
    this.result = result;
    this.msg = msg;
    this.loginTypes = loginTypes;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("result", result);
    rootObj.put("msg", msg);

    JSONArray arrObj = new JSONArray();
    // A null list yields an empty array, so loginTypes is always written.
    if (loginTypes != null) {
      for (Iterator i = loginTypes.iterator(); i.hasNext(); ) {
        LoginType type = (LoginType) i.next();
        arrObj.put(type.toJson());
      }
    }
    rootObj.put("loginTypes", arrObj);
    return rootObj;
  }
}
