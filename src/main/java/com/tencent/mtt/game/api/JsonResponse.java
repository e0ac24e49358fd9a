/*
 * Common contract for the response classes here, each turning its fields into a JSONObject.
 */
package com.tencent.mtt.game.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponse {

  public JSONObject toJson() throws JSONException;
}
