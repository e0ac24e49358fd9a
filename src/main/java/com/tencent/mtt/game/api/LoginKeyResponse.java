/*
 * Turns a login key result into a JSONObject, writing the result code and the expiry each under
 * two keys.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginKeyResponse implements JsonResponse {

  public int result;
  public String msg;
  public String qbOpenKey;
  public long expire;
  public JSONObject ext;
  public String rspSig;

  public LoginKeyResponse(int result, String msg, String qbOpenKey, long expire, String rspSig) {
    this(result, msg, qbOpenKey, expire, null, rspSig);
  }

  public LoginKeyResponse(int result, String msg, String qbOpenKey, long expire, JSONObject ext,
      String rspSig) {
    this.result = result;
    this.msg = msg;
    this.qbOpenKey = qbOpenKey;
    this.expire = expire;
    this.ext = ext;
    this.rspSig = rspSig;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    // result goes under both stResult and result, and expire under both expire and expireIn, so
    // readers of either name get the same value.
    rootObj.put("stResult", result);
    rootObj.put("result", result);
    rootObj.put("msg", msg);
    rootObj.put("qbopenkey", qbOpenKey);
    rootObj.put("expire", expire);
    rootObj.put("expireIn", expire);
    if (ext != null) {
      // Unlike the other responses here, ext is nested as an object rather than written as a
      // string; it is omitted when null.
      rootObj.put("ext", ext);
    }
    // rspSig is put even when null; org.json's put with a null value removes the key, so rspsig is
    // then absent.
    rootObj.put("rspsig", rspSig);
    return rootObj;
  }
}
