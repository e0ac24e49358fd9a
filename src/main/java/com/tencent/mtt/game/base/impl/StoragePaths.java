/*
 * Resolves two directories once, in the constructor: the app's private files directory and its
 * external "tbs" directory, each as an absolute path ending in a slash.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mtt.game.base.api.StoragePathProvider;

import java.io.File;

public class StoragePaths implements StoragePathProvider {
	private String storageDir = "";
	private String tbsDir = "";

	public StoragePaths(Context ctx) {

		Context appCtx = ctx.getApplicationContext();
		boolean dirSet = false;

		if (null != appCtx) {
			// getDir creates the directory if needed. The hand-built /data/data path below is used
			// only when there is no application context or no directory.
			File file = appCtx.getDir("files", Context.MODE_PRIVATE);
			if (null != file) {
				storageDir = file.getAbsolutePath() + "/";
				dirSet = true;
			}
		}

		if (!dirSet) {
			storageDir = "/data/data/"
					+ ctx.getApplicationInfo().packageName + "/files/";
		}

		// externalStorageDir
		try {
			if (null != appCtx) {
				File file = appCtx.getExternalFilesDir("tbs");
				if (null != file) {
					tbsDir = file.getAbsolutePath() + "/";
				}
			}
			if (TextUtils.isEmpty(tbsDir)) {
				tbsDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Android/data/"
						+ ctx.getApplicationInfo().packageName
						+ "/files/tbs/";
			}
		} catch (SecurityException e) {
			// On a SecurityException the external path is reported as an empty string.
			tbsDir = "";
			e.printStackTrace();
		}
	}

	@Override
	public String getFilesPath() {
		return storageDir;
	}

	@Override
	public String getExternalPath() {
		return tbsDir;
	}
}
