package com.tencent.x5gamesdk.data.storage.database.naming;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.x5gamesdk.common.utils.ProcessUtils;

/**
 * File name of the download database. Each process keeps its own in-memory copy of the table and
 * replays its writes on the file, so each process gets its own file: "download.db" for the main
 * process, "download_plugin.db" for "<package>:plugin", and so on.
 */
public class DatabaseNames {
    public static final String DOWNLOAD_DB = "download";

    public static String getName(Context context) {
        String process = ProcessUtils.getProcessName(context);
        String pkg = context.getPackageName();
        if (TextUtils.isEmpty(process) || process.equals(pkg) || !process.startsWith(pkg + ":")) {
            return DOWNLOAD_DB + ".db";
        }
        return DOWNLOAD_DB + "_" + process.substring(pkg.length() + 1) + ".db";
    }
}
