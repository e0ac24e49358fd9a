/*
 * Starts an H5 game by sending an intent. The public path targets an activity inside the calling
 * app that handles H5GameBaseActivity.ACTION_START_GAME and reports the outcome through a
 * LaunchCallback. The package-private path targets a fixed external package and returns only true
 * or false. Both paths first reject an app ID that is empty or not all digits, and both pass the
 * channel and the pass-through value only when they are non-empty.
 */
package com.tencent.h5game.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * 游戏启动器
 */
public class GameLauncher {
    /**
     * 启动H5游戏
     *
     * @param context (必填) 
     * @param appId (必填) 游戏ID，只能包含数字
     * @param channel (选填) 渠道号
     * @param x5Custom (选填) 透传参数
     * @param useSandbox 是否使用沙箱
     * @param callback (选填) 启动结果的回调
     */
    @Deprecated
    public static void launchGame(Context context,
            String appId, String channel, String x5Custom, boolean useSandbox, LaunchCallback callback) {
        // Passing null for the bundle makes this the same as launchGameWithBundle with no extra
        // entry.
        launchGameWithBundle(context, appId, channel, x5Custom, useSandbox, callback, null);
    }

    /**
     * 启动H5游戏(带一个额外的bundle)
     * @see {@link #launchGame(Context, String, String, String, boolean, LaunchCallback)}
     * @param extraBundle 额外的bundle，可以在启动目标的intent中通过key{@link H5GameBaseActivity#INTENT_GAME_EXTRA_BUNDLE}获取
     *                    如果无需使用bundle，则可以使用{@link #launchGame(Context, String, String, String, boolean, LaunchCallback)}代替
     */
    public static void launchGameWithBundle(Context context,
                                            String appId, String channel, String x5Custom,
                                            boolean useSandbox, LaunchCallback callback, Bundle extraBundle) {
        
        // The checks run in a fixed order, so a null context with a bad app ID reports -2, not -5.
        // Each failure calls back synchronously and returns without launching.
        if(context == null) {
            if(callback != null) {
                callback.onLaunchResult(-2);
            }
            return;
        }
                                                
        if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
            if (callback != null) {
                callback.onLaunchResult(-5);
            }
            return;
        }

        Intent intent = new Intent(H5GameBaseActivity.ACTION_START_GAME);
        // NEW_TASK lets a non-Activity context, such as an application context, start the
        // activity. CLEAR_TOP removes the activities above an existing instance of the target in
        // its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Restricting the intent to the caller's own package means only this app's activity for
        // the action can receive it.
        intent.setPackage(context.getApplicationInfo().packageName);

        intent.putExtra(H5GameBaseActivity.INTENT_GAME_APPID, appId);
        intent.putExtra(H5GameBaseActivity.INTENT_GAME_SANDBOX, useSandbox);
        if(!TextUtils.isEmpty(channel)) {
            intent.putExtra(H5GameBaseActivity.INTENT_GAME_CH, channel);
        }
        if(!TextUtils.isEmpty(x5Custom)) {
            intent.putExtra(H5GameBaseActivity.INTENT_GAME_X5CUSTOM, x5Custom);
        }
        if(extraBundle != null) {
            intent.putExtra(H5GameBaseActivity.INTENT_GAME_EXTRA_BUNDLE, extraBundle);
        }

        // The callback runs before this method returns, so a caller can read the code right after
        // the call. It gets 0 once startActivity accepts the intent and -1 when no activity
        // matches; other exceptions are not caught here.
        try {
            context.startActivity(intent);
            if (callback != null) {
                callback.onLaunchResult(0);
            }
        }
        catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onLaunchResult(-1);
            }
        }
    }
    
    static boolean launchOutsideGame(Context context,
            String appId, String channel, String x5Custom, boolean useSandbox, boolean checkOnly) {
        if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
            return false;
        }

        Intent intent;
        
        
        // Sandbox mode uses a custom action and otherwise a plain VIEW intent; both carry the same
        // fixed package, extras and URL.
        if(useSandbox) {
            intent = new Intent("com.tencent.x5gameplayer.action.ACTION_LAUNCH_GAME_OUTSIDE");
        }
        else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        
        String packageName = context.getApplicationInfo().packageName;
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setPackage("com.tencent.mtt");

        intent.putExtra("com.tentent.mtt.external.gameplayer.EXTRA_GAMEID", appId);
        intent.putExtra("com.tentent.mtt.external.gameplayer.EXTRA_PACKAGENAME", packageName);
        if(!TextUtils.isEmpty(channel)) {
            intent.putExtra("com.tentent.mtt.external.gameplayer.EXTRA_CHANNEL", channel);
        }
        if(!TextUtils.isEmpty(x5Custom)) {
            intent.putExtra("com.tentent.mtt.external.gameplayer.EXTRA_X5CUSTOM", x5Custom);
        }

        // The same values also go in the URL query. The appId needs no encoding because it is
        // digits only, while channel and x5Custom are encoded: appId 123, package a.b and channel
        // "c d" give ...?gameId=123&package=a.b&ch=c%20d.
        String urlString = "x5gameplayer://game.html5.qq.com/h5Run.html?gameId=" + appId +
                "&package=" + packageName;
        if(!TextUtils.isEmpty(channel)) {
            urlString += "&ch=" + Uri.encode(channel);
        }
        if(!TextUtils.isEmpty(x5Custom)) {
            urlString += "&x5custom=" + Uri.encode(x5Custom);
        }
        
        Uri data = Uri.parse(urlString);

        intent.setData(data);
                
        List<ResolveInfo> launcherList = context.getPackageManager()
              .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        // Returns true only when some resolved activity belongs to the fixed package, and with
        // checkOnly it stops there without launching. A Throwable from one entry is swallowed and
        // the loop moves on, so an empty list or failed starts end in false.
        for(ResolveInfo info : launcherList) {
            try {
                if("com.tencent.mtt".equals(info.activityInfo.applicationInfo.packageName)) {
                    if(checkOnly) {
                        return true;
                    }
                    
                    context.startActivity(intent);
                    return true;
                }
            }
            catch (Throwable e) {
                
            }
        }
        
        return false;
    }
}
