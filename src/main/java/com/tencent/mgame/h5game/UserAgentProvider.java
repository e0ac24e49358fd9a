/*
 * Extends v to adjust the string on the g returned by super.a. The text from g() gains an
 * "Android/" prefix unless it already contains android in any case. Then " MGame/" and the app's
 * version name are appended, and the result goes through ai.c before being passed back to b.
 */
package com.tencent.mgame.h5game;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.common.utils.ai;
import com.tencent.h5game.sdk.a.g;
import com.tencent.h5game.sdk.priv.v;

class UserAgentProvider extends v {

    final H5GameActivity activity;

    UserAgentProvider(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public g a(Context context) {
        g gamePageView = super.a(context);

        if (gamePageView != null) {
            gamePageView.b(null);

            String tempAgent = gamePageView.g();
            StringBuilder agentBuilder = new StringBuilder();

            // For example, "Mozilla/5.0 (X11)" becomes "Android/Mozilla/5.0 (X11) MGame/2.1",
            // while a string containing "Android 10" gets no prefix.
            if (!tempAgent.toLowerCase().contains("android")) {
                agentBuilder.append("Android").append('/');
            }

            agentBuilder.append(tempAgent);

            // Stays "0" when the package lookup throws; the Throwable is swallowed, so a failed
            // lookup still lets the view be returned.
            String versionName = "0";

            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getApplicationInfo().packageName, 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (Throwable ignore) {

            }

            agentBuilder.append(" " + "MGame").append('/').append(versionName);

            gamePageView.b(ai.c(agentBuilder.toString()));
        }
        return gamePageView;
    }
}
