/*
 * Describes one login option as JSON, and adds an accInfo object with nickname and avatar only
 * when a nickname is present.
 */
package com.tencent.mtt.game.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginType implements JsonResponse {

  public String loginType;
  public String nickName;
  public String avatarUrl;

  /**
   * With nickname and avatar set to empty strings, toJson writes only loginType.
   */
  public LoginType(String loginType) {
    this.loginType = loginType;
    this.nickName = "";
    this.avatarUrl = "";
  }

  public LoginType(String loginType, String nickName, String avatarUrl) {
    this.loginType = loginType;
    this.nickName = nickName;
    this.avatarUrl = avatarUrl;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("loginType", loginType);
    if (!TextUtils.isEmpty(nickName)) {
      JSONObject detailObj = new JSONObject();
      detailObj.put("nickName", nickName);
      // Inside accInfo, avatarUrl is always present and is written as an empty string when null or
      // empty. For example, a nickname with a null avatar gives accInfo with an empty avatarUrl.
      if (!TextUtils.isEmpty(avatarUrl)) {
        detailObj.put("avatarUrl", avatarUrl);
      } else {
        detailObj.put("avatarUrl", "");
      }
      rootObj.put("accInfo", detailObj);
    }
    return rootObj;
  }
}
