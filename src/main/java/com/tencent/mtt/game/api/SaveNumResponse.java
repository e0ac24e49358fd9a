/*
 * Turns a result code, message and realSaveNum count into a JSONObject, with optional extras.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveNumResponse implements JsonResponse {

  public int result;
  public String msg;
  public int realSaveNum;
  public JSONObject ext;

  public SaveNumResponse(int result, String msg, int realSaveNum) {
    this(result, msg, realSaveNum, null);
  }

  public SaveNumResponse(int result, String msg, int realSaveNum, JSONObject ext) {
    this.result = result;
    this.msg = msg;
    this.realSaveNum = realSaveNum;
    this.ext = ext;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("result", result);
    rootObj.put("msg", msg);
    rootObj.put("realSaveNum", realSaveNum);
    if (ext != null) {
      // ext is written as its string form and skipped when null, while realSaveNum is always
      // written, zero included.
      rootObj.put("ext", ext.toString());
    }
    return rootObj;
  }
}
