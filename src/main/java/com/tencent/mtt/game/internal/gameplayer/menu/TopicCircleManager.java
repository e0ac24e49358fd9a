/*
 * Builds and sends a topic-circle config request and turns the reply into a community URL for the
 * player host. fetchConfig makes a JSON request from static fields and passes it to
 * requestCircleConfig. That method sends a network request whose outcome goes back through
 * TopicRequestListener and then TopicConfigCallback. TopicConfigCallback calls
 * handleConfigResponse, which rewrites the URL and dispatches it. The instance is created lazily,
 * and gameId is static, so every caller shares it. setPlayer must run before a reply arrives.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.base.protocol.CircleConfigRequest;
import com.tencent.mtt.game.base.protocol.RequestHead;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.internal.gameplayer.GamePlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCircleManager
{
  private static TopicCircleManager instance;
  private static String gameId = null;
  private static String source = "GamePlayer";
  private static String fromCode = "011";
  private static String channelCode = "20";
  /**
   * Used only in handleConfigResponse. If it is unset when a reply comes in, that method fails
   * with a null reference.
   */
  private GamePlayer player;
  private static String logTag = "GameTopicCircle";

  private TopicCircleManager(){}
  public static TopicCircleManager getInstance(){
    if (instance == null){
      instance = new TopicCircleManager();
    }
    return instance;
  }
  public void setPlayer(GamePlayer player) {
    this.player = player;
  }

  /**
   * Writes the static gameId, which both fetchConfig and the URL rewrite read.
   */
  public void setGameId(String id) { gameId = id;
  }

  public void requestCircleConfig(String jsonstr, ValueCallback aCallback)
  {
    Log.d(logTag, "QBGameCenter.getCircleConfig jsonStr:" + jsonstr);
    try {
      JSONObject json = new JSONObject(jsonstr);
      String guid = GuidManager.getInstance().getGuid();
      String qua = ClientIdentity.getQua();
      // The timestamp is the current local time with a leading underscore, followed by year
      // through seconds with no separators.
      SimpleDateFormat formatter = new SimpleDateFormat("_yyyyMMddHHmmss");
      Date curDate = new Date(System.currentTimeMillis());
      String stampt = formatter.format(curDate);
      Log.d(logTag, "QBGameCenter.getCircleConfig stampt:" + stampt + " guid: " + guid + " qua: " + qua);
      RequestHead head = new RequestHead();
      head.guid = guid;
      head.qua = qua;
      head.timestamp = stampt;
      // These locals shadow the static fields, so the request carries exactly the values from the
      // JSON passed in. A missing key throws JSONException, which is caught below. In that case
      // nothing is sent and aCallback is never called.
      String source = json.getString("source");
      String gameId = json.getString("gameId");
      String channel = json.getString("channel");
      CircleConfigRequest req = new CircleConfigRequest();
      req.head = head;
      req.source = source;
      req.gameId = gameId;
      req.channel = channel;
      WupSender.send(req, false, new TopicRequestListener(this, aCallback));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  public void fetchConfig() {
    JSONObject json = new JSONObject();
    try {
      json.put("source", source);
      json.put("gameId", gameId);
      // The "channel" key gets fromCode ("011"), not channelCode.
      json.put("channel", fromCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.d(logTag, "getCircleConfig: " + json.toString());
    TopicConfigCallback topicCallback = new TopicConfigCallback(this);
    requestCircleConfig(json.toString(), topicCallback);
  }
  public void handleConfigResponse(String jsonstr) {
    Log.d(logTag, "getCircleConfigCallback jsonStr: " + jsonstr);
    try {
      JSONObject loSourJson = new JSONObject(jsonstr);
      int result = loSourJson.getInt("result");
      String url = loSourJson.getString("url");
      int index = url.indexOf("#");
      Log.d(logTag, "getCircleConfigCallback url: " + url + " index=" + index);
      // If there is no '#', the URL cannot be split, so an empty URL is dispatched. A failed
      // request never gets here: its null url is dropped by JSONObject.put, so getString throws
      // and the catch shows a toast.
      if ((url.length() == 0) || (index == -1)) {
        player.getHostProxy().dispatch("", this.player.getState());
      } else {
        String communityUrl;
        // The query is inserted just before the fragment. For example, "page#top" with gameId G
        // and result 0 becomes "page?from=011&ch=20&gameId=G#top". With any other result code,
        // gameId is left out.
        if (result == 0)
          communityUrl = url.substring(0, index) + "?from=" + fromCode + "&ch=" + channelCode + "&gameId=" + gameId + url.substring(index, url.length());
        else
          communityUrl = url.substring(0, index) + "?from=" + fromCode + "&ch=" + channelCode + url.substring(index, url.length());
        Log.d(logTag, "getCircleConfigCallback communityUrl: " + communityUrl);
        player.getHostProxy().dispatch(communityUrl, this.player.getState());
      }
    } catch (JSONException e) {
      GameUtils.showToast(SdkContext.getContext(), "网络异常");
      e.printStackTrace();
    }
  }

}
