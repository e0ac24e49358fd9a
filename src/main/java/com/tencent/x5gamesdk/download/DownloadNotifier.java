package com.tencent.x5gamesdk.download;

import android.content.Context;
import android.net.Uri;

import com.tencent.x5gamesdk.SdkContext;

/**
 * Tells observers that the download table changed, through the content resolver: whoever
 * registered a ContentObserver on CONTENT_URI hears of every insert and reported update.
 */
public class DownloadNotifier {
    public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.mgame.download/download");

    public static void notifyChanged() {
        Context context = SdkContext.getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(CONTENT_URI, null);
        }
    }
}
