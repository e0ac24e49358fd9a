/*
 * Serves the H5 game SDK's share and URL hooks. A share request is first checked for an Activity
 * and gets a default "ch" query parameter when it lacks one. It then either shows a platform
 * picker or goes straight to one platform. The picker routes through ShareCallback and
 * ShareCancelListener back into shareToPlatform, which hands the request to LoginManager with a
 * ShareResultCallback that reports the outcome. onShareEvent opens a MainActivity tab, and
 * shouldHandleUrl opens links outside the game.
 */
package com.tencent.mgame.domain.bussiness.h5game.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;
import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;
import com.tencent.h5game.sdk.priv.ItemPickerDialog;
import com.tencent.h5game.sdk.priv.MenuItem;
import com.tencent.mgame.domain.bussiness.login.LoginManager;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.x5gamesdk.common.utils.AppUtils;
import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供H5游戏“分享”接口支持。
 */
public class ShareHelper implements UrlHandler, ShareUi {
    public static final String TAG = ShareHelper.class.getSimpleName();

    // 可选的分享平台，按此顺序显示：QQ好友、微信好友、微信朋友圈、QQ空间
    private static final int[] shareTypes = new int[]{4, 1, 8, 3};

    private Context appContext;

    public ShareHelper(Context appContext) {
        // Only the application context is kept, so the helper holds no reference to the caller's
        // Activity, and its startActivity calls need FLAG_ACTIVITY_NEW_TASK.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * eventID and data are ignored; every event opens MainActivity with tab extra 12.
     */
    @Override
    public void onShareEvent(int eventID, String data) {
        // 打开MainActivity的指定标签页
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 目标标签页类型
        intent.putExtra("com.tencent.mgame.ui.activity.MainActivity.EXTRA_TAB_TYPE", 12);
        appContext.startActivity(intent);
    }

    /**
     * The result reaches the callback through ShareResultCallback, which is keyed by channelId, so
     * a success result carries the chosen platform ID rather than shareType.
     */
    public void shareToPlatform(Activity activity, int shareType, String url, String title, String summary, String thumb, int channelId, ValueCallback callback) {
        LoginManager manager = LoginManager.getInstance(appContext);
        manager.login(activity, shareType, url, title, summary, thumb, channelId, new ShareResultCallback(this, callback, channelId));
    }

    public void showSharePicker(final Activity activity, final int shareType, final String url, final String title, final String summary, final String thumb, final ValueCallback callback) {
        AppJumpResult result;
        ItemPickerDialog pickerDialog = new ItemPickerDialog(activity);
        // 分享平台选择
        List<MenuItem> items = new ArrayList<MenuItem>();
        // Builds one menu item per platform ID in display order. An ID without a case here is
        // skipped, and an item's type is what ShareCallback later passes on as channelId.
        for (Integer typeEntry : shareTypes) {
            if (typeEntry != null) {
                switch (typeEntry) {
                    case 4:
                        items.add(new MenuItem(typeEntry, "QQ好友", "share_btn_qq"));
                        break;
                    case 3:
                        items.add(new MenuItem(typeEntry, "QQ空间", "share_btn_qzone"));
                        break;
                    case 1:
                        items.add(new MenuItem(typeEntry, "微信好友", "share_btn_wechat"));
                        break;
                    case 8:
                        items.add(new MenuItem(typeEntry, "微信朋友圈", "share_btn_timeline"));
                        break;
                }
            }
        }
        // 没有分享渠道，接口不可用
        if (items.isEmpty()) {
            result = AppJumpResult.ofError(-100);
            callback.onReceiveValue(result);
        } else {
            // 设置监听器
            pickerDialog.showItems(items, new ShareCallback(this, callback, activity, shareType, url, title, summary, thumb));
            pickerDialog.setOnCancelListener(new ShareCancelListener(this, callback));
            pickerDialog.show();
        }
    }

    @Override
    public void share(Context context, int shareType, String url, String title, String summary, String thumb, final int channelId, final ValueCallback callback) {
        // 参数检查
        if (context == null || !(context instanceof Activity)) {
            // 结果返回
            AppJumpResult result = AppJumpResult.ofCancel();
            callback.onReceiveValue(result);
            return;
        }
        final Activity activity = (Activity) context;

        // 链接中没有渠道参数时补上默认渠道
        String targetUrl = url;
        Uri uri = Uri.parse(url);
        String subValue = uri.getQueryParameter("ch");
        // A URL that already has a non-empty "ch" parameter is left unchanged; otherwise the fixed
        // channel value is appended through UrlUtils.appendQuery.
        if (!TextUtils.isEmpty("001203") && TextUtils.isEmpty(subValue)) {
            targetUrl = UrlUtils.appendQuery(url, "ch="+"001203");
        }

        // Zero or a negative channelId means no platform was chosen, so the user picks one; a
        // positive value such as 4 skips the picker.
        if (channelId == 0 || channelId < 0) {
            showSharePicker(activity, shareType, targetUrl, title, summary, thumb, callback);
        } else {
            shareToPlatform(activity, shareType, targetUrl, title, summary, thumb, channelId, callback);
        }
    }

    @Override
    public boolean isShareAvailable() {
        return true;
    }

    @Override
    public boolean shouldHandleUrl(String url) {
        boolean handled;
        Context context = appContext;
        // The app-specific handler is tried only while a network is connected. If it is skipped or
        // declines, the URL goes to any browsable app through a VIEW intent.
        if(NetworkUtils.isConnected(context) && AppUtils.handleUrl(context, url, "MGAME")) {
            handled = true;
        } else {
            handled = false;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                // handled is set only after startActivity returns, so a URL that no app can open
                // throws, the empty catch swallows it, and the result stays false.
                handled = true;
            } catch (Throwable ignored) {

            }
        }
        // 返回结果
        return handled;
    }
}
