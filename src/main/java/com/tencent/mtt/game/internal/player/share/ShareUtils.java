/*
 * Entry points for creating a desktop shortcut and sharing to another app. createDesktopShortcut
 * parses its JSON options and reports failure at once when gameId is empty; otherwise it posts a
 * ShortcutDialog to the main thread, whose buttons report through the supplied callback.
 * shareToApp reads "type" from its data JSON and hands all arguments to a new ShareHandler.
 */
package com.tencent.mtt.game.internal.player.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.mtt.game.api.ResultResponse;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {
    public static void createDesktopShortcut(final Context context, final GameBridge bridge,
            final String version, final Bitmap bitmap, final ValueCallback callback,
            String jsonStr) {
        JSONObject json;
        try {
            // Malformed JSON falls back to an empty object, so gameId reads empty and the failure
            // branch with its toast runs.
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }

        final String gname = json.optString("gameName");
        final String gid = json.optString("gameId");

        // Here the callback is invoked directly with code -1, so it must be non-null.
        if (TextUtils.isEmpty(gid)) {
            Toast.makeText(context, "创建桌面快捷方式失败，游戏地址为空", Toast.LENGTH_SHORT)
                    .show();
            ResultResponse response = new ResultResponse(-1, "创建桌面快捷方式失败，游戏地址为空");
            callback.onReceiveValue(response);
        } else {
            ShortcutDialog shortcutDialog = new ShortcutDialog(
                    context, bridge, gid, bitmap, gname, callback);
            // Posting lets the AlertDialog in run be built on the main thread whatever thread this
            // is called from.
            TaskExecutor.postToMainThread(shortcutDialog);
        }
    }

    public static void shareToApp(Context context, GameBridge bridge,
            String localFile, String ticket, final String eventCode, final String cmdId, final String jsCallback, 
            final String cmdName, int appId, ValueCallback callback, String data) {
        // With a non-Activity context nothing is sent and the callback is never called.
        if (context instanceof Activity) {
            ShareHandler handle = new ShareHandler((Activity) context, bridge);
            // Stays -1 if data fails to parse or lacks "type", which makes ShareHandler use
            // submitStat.
            int type = -1;
            try {
                JSONObject js = new JSONObject(data);
                type = js.optInt("type", -1);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            handle.share(type, localFile, ticket, eventCode, cmdId, jsCallback, cmdName, appId, callback);
        }
    }
}
