/*
 * Keeps one process-wide store of game login records, loaded from three encoded files in the app's
 * files directory when it is built and rewritten after each change. userInfoMap maps a qbOpenId to
 * its ChannelInfo, gameIdMap maps an app id to a qbOpenId, and qbIdMap maps a uin to a qbId;
 * getGameAuthInfo chains the first two lookups. Each map is written as a flat JSON object and
 * passed through HashUtils.encode on write and HashUtils.decode on read. The store also holds the
 * listener set and the refreshing flag that TokenRefreshManager uses to notify listeners only once
 * until reset.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.log.access.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AccountManager {
  private static AccountManager instance = null;
  /**
   * Each map is wrapped by Collections.synchronizedMap, so single calls are atomic, but iterating
   * one needs a manual lock on the wrapper; the serialize methods take that lock.
   */
  private Map<String, ChannelInfo> userInfoMap = Collections
      .synchronizedMap(new HashMap());
  private Map<String, String> gameIdMap = Collections.synchronizedMap(new HashMap());
  private Map<String, String> qbIdMap = Collections.synchronizedMap(new HashMap());
  private Set<AccountListener> listeners = Collections
      .synchronizedSet(new LinkedHashSet());
  private Context context;
  /**
   * Set to true by TokenRefreshManager after its first listener notification and cleared only by
   * reset(); volatile so that flag is seen across threads.
   */
  private volatile boolean refreshing = false;

  /**
   * All three files are read before getInstance returns, and getInstance is synchronized, so the
   * loading runs only once.
   */
  private AccountManager() {
    context = SdkContext.getContext();

    loadUserInfo();
    loadIdMap();
    loadQbIdMap();
  }

  public synchronized static AccountManager getInstance() {
    if (instance == null) {
      instance = new AccountManager();
    }
    return instance;
  }

  public ChannelInfo getAccountByQbOpenId(String qbOpenId) {
    ChannelInfo userInfo = userInfoMap.get(qbOpenId);
    Logs.d("GameAccountManager",
        "getGameAccountByQbOpenId " + String.format("qbOpenId:%s - GameUserInfo:%s", qbOpenId,
            userInfo));
    return userInfo;
  }

  public void addListener(AccountListener listener) {
    // The LinkedHashSet keeps listeners in the order they were added and holds each listener at
    // most once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void setLoginInfo(String appId, ChannelInfo info) {
    Logs.d("GameAccountManager", "setLoginInfo: " + appId + " - " + info);
    // Nothing is recorded unless appId, info and info.qbOpenId are all present. The token is
    // blanked on the caller's own object, so no token is kept in memory or written to the files.
    if (!TextUtils.isEmpty(appId) && info != null && !TextUtils.isEmpty(info.qbOpenId)) {
      info.token = "";
      gameIdMap.put(appId, info.qbOpenId);
      userInfoMap.put(info.qbOpenId, info);
      // The key is the uin without any check; a null uin is accepted by the HashMap, but its entry
      // fails JSONObject.put during serialization and the catch drops it.
      qbIdMap.put(info.uin, info.qbId);
      // All three files are rewritten on every successful call, even if only one map changed.
      saveUserInfo();
      saveIdMap();
      saveQbIdMap();
    }
  }

  public void clearListeners() {
    listeners.clear();
  }

  public void notifyListeners(String oldQbOpenId, String newQBOpenId, String cookie) {
    // Iterates over an array copy, so a listener can add or remove listeners during its callback
    // without breaking the loop.
    for (AccountListener listener : listeners.toArray(new AccountListener[0])) {
      if (null != listener) {
        listener.onAccountChanged(oldQbOpenId, newQBOpenId, cookie);
      }
    }
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public ChannelInfo getGameAuthInfo(String appId) {
    // An unknown appId gives a null qbOpenId, and the lookup on null then returns null, so callers
    // must handle a null result.
    ChannelInfo authInfo = getAccountByQbOpenId(gameIdMap.get(appId));
    Logs.d("GameAccountManager", "getGameAuthInfo: " + appId + " - " + authInfo);
    return authInfo;
  }

  public void removeListener(AccountListener listener) {
    listeners.remove(listener);
  }

  public void reset() {
    // Clears only the flag and the listeners; the maps and files are kept.
    refreshing = false;
    clearListeners();
  }

  public void logout(String appId) {
    Logs.d("GameAccountManager", "logout: " + appId);
    ChannelInfo accountInfo = getGameAuthInfo(appId);
    if (accountInfo != null) {
      // Only the user-info file is saved. The appId mapping stays, so getGameAuthInfo still
      // returns the record, now with loginState 1.
      accountInfo.loginState = 1;
      saveUserInfo();
    }
  }

  private void saveUserInfo(){
    Logs.d("GameAccountManager", "writeGameUserInfoToFile: " + userInfoMap);
    writeFile(serializeUserInfoMap(userInfoMap).getBytes(), "GameUserInfo.dat");
  }

  private void loadUserInfo() {
    byte[] fileData = readFile("GameUserInfo.dat");
    if (fileData != null) {
      // A damaged file gives an empty or partial map, because parseUserInfoMap catches its own
      // errors; putAll then merges whatever was parsed.
      Map sUserInfoMap = parseUserInfoMap(new String(fileData));
      userInfoMap.putAll(sUserInfoMap);
    }
    Logs.d("GameAccountManager", "readGameUserInfoFromFile: " + userInfoMap);
  }

  private String serializeUserInfoMap(Map<String, ChannelInfo> infos){
    JSONObject jsonObject = new JSONObject();
    // Each entry becomes "<qbOpenId>": "<ChannelInfo JSON as a string>", so the value is JSON
    // nested inside a string.
    synchronized (infos) {
      for (String key : infos.keySet()) {
        try {
          // A record whose toJson or put throws is left out of the file, and the other records are
          // still written.
          jsonObject.put(key, infos.get(key).toJson().toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return jsonObject.toString();
  }

  private Map<String, ChannelInfo> parseUserInfoMap(String strInfo){
    Map<String, ChannelInfo> infos = new HashMap<>();
    try {
      JSONObject infoJSON = new JSONObject(strInfo);
      Iterator<String> it = infoJSON.keys();
      while (it.hasNext()) {
        String key = it.next();
        String value = infoJSON.optString(key);
        // Each value is parsed again from its string. The first bad entry ends the loop, but the
        // entries parsed before it are returned.
        infos.put(key, new ChannelInfo(new JSONObject(value)));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return infos;
  }

  private void saveIdMap(){
    Logs.d("GameAccountManager", "writeIdMapToFile: " + gameIdMap);
    writeFile(serializeIdMap(gameIdMap).getBytes(), "GameIdMap.dat");
  }

  private void loadIdMap(){
    byte[] fileData = readFile("GameIdMap.dat");
    if (fileData != null) {
      Map sGameIdMap = parseIdMap(new String(fileData));
      gameIdMap.putAll(sGameIdMap);
    }
    Logs.d("GameAccountManager", "readIdMapFromFile: " + gameIdMap);
  }

  private void saveQbIdMap(){
    Logs.d("GameAccountManager", "writeQBIdMapToFile: " + qbIdMap);
    writeFile(serializeIdMap(qbIdMap).getBytes(), "GameQBIdMap.dat");
  }

  private void loadQbIdMap(){
    byte[] fileData = readFile("GameQBIdMap.dat");
    if (fileData != null) {
      // This local map hides the field, which is why the field is written as this.qbIdMap.
      Map qbIdMap = parseIdMap(new String(fileData));
      this.qbIdMap.putAll(qbIdMap);
    }
    Logs.d("GameAccountManager", "readQBIdMapFromFile: " + this.qbIdMap);
  }

  private String serializeIdMap(Map<String, String> map){
    JSONObject jsonObject = new JSONObject();
    synchronized (map) {
      Set<String> keys = map.keySet();

      for (String key : keys) {
        try {
          // org.json removes a key when its value is null, so entries with a null value are not
          // written.
          jsonObject.put(key, map.get(key));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return jsonObject.toString();
  }

  private Map<String, String> parseIdMap(String strInfo){
    Map<String, String> map = new HashMap<>();
    try {
      JSONObject infoJSON = new JSONObject(strInfo);
      Iterator<String> it = infoJSON.keys();
      while (it.hasNext()) {
        String key = it.next();
        String id = infoJSON.optString(key);
        map.put(key, id);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }

  public String getCachedQbId(String userId){
    String qbOpenId = qbIdMap.get(userId);

    Logs.d("GameAccountManager",
        "getCachedQBId " + String.format("tencentId:%s - qbId:%s", userId, qbOpenId));

    return qbOpenId;
  }

  /**
   * Both file methods are synchronized on the instance, so a read and a write never overlap. Each
   * write replaces the whole file. Failures are only printed, so the file can fall behind the
   * in-memory maps.
   */
  private synchronized void writeFile(byte bytes[], String fileName) {
    Logs.d("GameAccountManager", "writeToFile file:" + fileName);

    try {
      File file = new File(context.getFilesDir(), fileName);
      FileOutputStream fos = new FileOutputStream(file);
      try {
        fos.write(HashUtils.encode(bytes));
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private synchronized byte[] readFile(String fileName) {
    Logs.d("GameAccountManager", "readFromFile: " + fileName);

    // Stays null when the file does not exist or when reading or decoding throws; callers then
    // skip loading.
    byte[] data = null;
    try {
      File file = new File(context.getFilesDir(), fileName);
      if (file.exists()) {
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;

        try {
          // read returns -1 only at end of file; with this 1024-byte buffer it never returns 0, so
          // the loop ends at end of file.
          while ((count = fis.read(buffer)) >= 0) {
            baos.write(buffer, 0, count);
          }
        } finally {
          fis.close();
        }

        baos.close();
        data = HashUtils.decode(baos.toByteArray());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return data;
  }

  public boolean isRefreshing() {
    return refreshing;
  }
}
