/*
 * Resolves a target URI from an incoming intent and routes by scheme and host to a main-screen
 * tab, the H5 game launcher or the browser activity. The URI comes from the intent data, a
 * "MGAME_DATA_URI" string extra, or the custom-content JSON of a push-click result. onCreate runs
 * the dispatch once and then finishes, so this activity never stays on screen.
 */
package com.tencent.mgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据传入Intent中的Uri（scheme和host）分发到对应的页面，处理完成后立即关闭自身。
 */
public class IntentDispatcherActivity extends Activity {
	/**
	 * 是否来自推送
	 */
	public static final String EXTRA_FROM_PUSH = "com.tencent.mgame.IntentDispatcherActivity.EXTRA_FROM_PUSH";


    /**
     * 打开主页面的某个tab
     */
    private void openMainTab(int tabType, String channel) {
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new copy,
        // and NEW_TASK lets it start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // tabType is 10, 11 or 12, as passed by openHome, openGameList and openUserCenter.
        intent.putExtra("com.tencent.mgame.ui.activity.MainActivity.EXTRA_TAB_TYPE", tabType);
        intent.putExtra("com.tencent.mgame.ui.activity.MainActivity.EXTRA_CHANNEL", channel);
        startActivity(intent);
    }

    /**
     * Sources are tried in order: intent data first, then the string extra, then the push payload.
     * Each later source is read only while the earlier ones gave no URI, and a null intent does
     * nothing.
     */
    private void dispatchIntent(Intent intent) {
        if (intent != null) {
            // 数据存放的URL
            Uri data = intent.getData();

            // 如果没有data字段，就去找出MGAME_DATA_URI字段
            if (data == null) {
                String dataUri = intent.getStringExtra("MGAME_DATA_URI");
                if (!TextUtils.isEmpty(dataUri)) {
                    data = Uri.parse(dataUri);
                }

                if (data == null) {
                    // 检查是否是来自信鸽推送
                    Bundle extras = intent.getExtras();
                    // Guards against an intent with no extras bundle.
                    Object xgValue = extras != null ? extras.get("tag.tpush.NOTIFIC") : null;
                    if (xgValue != null && xgValue instanceof XGPushClickedResult) {
                        XGPushClickedResult xgPushClickedResult = (XGPushClickedResult) xgValue;
                        String customCont = xgPushClickedResult.getCustomContent();
                        try {
                            JSONObject jsonObject = new JSONObject(customCont);

                            // optString yields "" for a missing key, so the isEmpty check covers
                            // both a missing and a blank URI.
                            String pushUri = jsonObject.optString("MGAME_DATA_URI", "");

                            // 判断这个Uri是否为空
                            if (!TextUtils.isEmpty(pushUri)) {
                                data = Uri.parse(pushUri);
                            }

                        } catch (JSONException e) {
                            // customCont无法解析为JSON时忽略
                        }
                    }
                }
            }

            if (data != null) {
                // channel is null when "ch" is absent and is passed on unchanged.
                String channel = data.getQueryParameter("ch");
                // An unknown scheme or host falls through with no action.
                if ("mgame".equals(data.getScheme())) {

                    // mgame://usercenter
                    // mgame://home
                    // mgame://gamelist
                    // mgame://game?gameId=xxxx&action=run
                    // mgame://browser?url=xxxx

                    String host = data.getHost();
                    if ("home".equals(host)) {
                        openHome(channel);
                    } else if ("usercenter".equals(host)) {
                        openUserCenter(channel);
                    } else if ("gamelist".equals(host)) {
                        openGameList(channel);
                    } else if ("game".equals(host)) {
                        String gameId = data.getQueryParameter("gameId");
                        String action = data.getQueryParameter("action");

                        if ("run".equals(action)) {
                            H5GameLauncher.launchGame(this, gameId, channel, data.getQueryParameter("x5custom"), true);
                        }

                    } else if ("browser".equals(host)) {
                        String url = data.getQueryParameter("url");
                        if (!TextUtils.isEmpty(url)) {
                            // The browser target receives only the URL under "extra_url", with no
                            // channel, and a missing or empty url is ignored.
                            Intent i = new Intent(this, BrowserActivity.class);
                            i.putExtra("extra_url", url);
                            startActivity(i);
                        }
                    }

                } else if ("x5gameplayer".equals(data.getScheme())) {
                    // x5gameplayer://...?gameId=xxxx
                    String gameId = data.getQueryParameter("gameId");
                    // This scheme launches without needing action=run, and gameId may be null.
                    H5GameLauncher.launchGame(this, gameId, channel, data.getQueryParameter("x5custom"), true);
                }
            }
        }
    }

    private void openGameList(String channel) {
        openMainTab(11, channel);
    }

    private void openUserCenter(String channel) {
        openMainTab(12, channel);
    }

    private void openHome(String channel) {
        openMainTab(10, channel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        dispatchIntent(intent);

        // Finishes even when no route matched, after any startActivity call has already been
        // issued.
        finish();
    }
}
