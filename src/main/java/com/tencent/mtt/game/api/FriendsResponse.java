/*
 * Packs a result code, message, list of friend strings and optional extra object into one
 * JSONObject.
 */
package com.tencent.mtt.game.api;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsResponse implements JsonResponse {

  public int result;
  public String msg;
  /**
   * Raw list whose elements must all be Strings; any other element makes toJson throw
   * ClassCastException.
   */
  public List friends;
  public JSONObject ext;

  public FriendsResponse(int result, String msg, List friends) {
    this(result, msg, friends, null);
  }

  public FriendsResponse(int result, String msg, List friends, JSONObject ext) {
    this.result = result;
    this.msg = msg;
    this.friends = friends;
    this.ext = ext;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject rootObj = new JSONObject();
    rootObj.put("result", result);
    rootObj.put("msg", msg);

    // A null list still yields an empty array, so the friends key is always written.
    JSONArray arrObj = new JSONArray();
    if (friends != null) {
      for (Iterator i = friends.iterator(); i.hasNext(); ) {
        String friend = (String) i.next();
        arrObj.put(friend);
      }
    }
    rootObj.put("friends", arrObj);

    if (ext != null) {
      // ext is written as its string form and omitted when null.
      rootObj.put("ext", ext.toString());
    }
    return rootObj;
  }
}
