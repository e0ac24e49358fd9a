package com.tencent.mtt.game.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Optional user fields, written into a JSON object that the caller owns.
 */
public class UserInfo2 {

  public String nickName;
  public String avatarUrl;
  public String sex;
  public String city;
  public String language;
  /**
   * -1 means unknown; only values of 0 or more are written.
   */
  public int isVip = -1;
  public String province;
  public String country;

  /**
   * Null and empty strings are both skipped, so the reader cannot tell absent from blank.
   */
  public void toJson(JSONObject rootObj) throws JSONException {
    if (!TextUtils.isEmpty(nickName)) {
      rootObj.put("nickName", nickName);
    }
    if (!TextUtils.isEmpty(avatarUrl)) {
      rootObj.put("avatarUrl", avatarUrl);
    }
    if (!TextUtils.isEmpty(sex)) {
      rootObj.put("sex", sex);
    }
    if (!TextUtils.isEmpty(city)) {
      rootObj.put("city", city);
    }
    if (!TextUtils.isEmpty(language)) {
      rootObj.put("language", language);
    }
    if (isVip >= 0) {
      rootObj.put("isVip", isVip);
    }
    if (!TextUtils.isEmpty(province)) {
      rootObj.put("province", province);
    }
    if (!TextUtils.isEmpty(country)) {
      rootObj.put("country", country);
    }
  }
}
