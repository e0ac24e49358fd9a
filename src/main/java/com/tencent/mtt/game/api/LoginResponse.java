/*
 * Turns a full login result into one flat JSONObject: open id, nickname, avatar URL, open key,
 * expiry, refresh token, signature and optional extras.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse implements JsonResponse {

  public int result;
  public String msg;
  public String qbOpenId;
  public String nickName;
  public String avatarUrl;
  public String qbOpenKey;
  public long expire;
  public String refreshToken;
  public JSONObject ext;
  public String rspSig;

  public LoginResponse(int result, String msg, String qbOpenId, String nickName, String avatarUrl,
      String qbOpenKey, long expire, String refreshToken, String rspSig) {
    // The shorter constructor passes null for ext, so its JSON has no ext key.
    this(result, msg, qbOpenId, nickName, avatarUrl, qbOpenKey, expire, refreshToken, null, rspSig);
  }

  public LoginResponse(int result, String msg, String qbOpenId, String nickName, String avatarUrl,
      String qbOpenKey, long expire, String refreshToken, JSONObject ext, String rspSig) {
    this.result = result;
    this.msg = msg;
    this.qbOpenId = qbOpenId;
    this.nickName = nickName;
    this.avatarUrl = avatarUrl;
    this.qbOpenKey = qbOpenKey;
    this.expire = expire;
    this.refreshToken = refreshToken;
    this.ext = ext;
    this.rspSig = rspSig;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    // String fields are put as given; org.json removes a key whose value is null, so any null
    // string field just does not appear.
    rootObj.put("result", result);
    rootObj.put("msg", msg);
    // The JSON keys qbopenid, qbopenkey and rspsig are all lower case and differ from the field
    // names; readers must use the key spelling.
    rootObj.put("qbopenid", qbOpenId);
    rootObj.put("nickName", nickName);
    rootObj.put("avatarUrl", avatarUrl);
    rootObj.put("qbopenkey", qbOpenKey);
    rootObj.put("expire", expire);
    rootObj.put("refreshToken", refreshToken);
    if (ext != null) {
      // ext goes in as its string form, unlike LoginKeyResponse, which nests it as an object.
      rootObj.put("ext", ext.toString());
    }
    rootObj.put("rspsig", rspSig);
    return rootObj;
  }
}
