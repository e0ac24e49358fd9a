package com.tencent.x5gamesdk.tbs.common.res;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.x5gamesdk.SdkContext;

import java.io.File;
import java.util.HashMap;

/**
 * Resources of the game SDK looked up by name. init is given the path of the SDK resource APK
 * (gamesdk_res.apk); when that file can be read its resources and package are used, otherwise
 * (empty path, missing file, the app's own APK) those of the app. A name that is not found gives
 * 0, "" or null. Before init the app's resources (SdkContext) are used.
 */
public class ResourceManager {
	private static Context appContext = null;
	private static Resources resources = null;
	private static String packageName = null;
	private static final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static synchronized void init(Context context, String apkPath) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		bitmaps.clear();
		resources = appContext.getResources();
		packageName = appContext.getPackageName();
		if (TextUtils.isEmpty(apkPath) || apkPath.equals(appContext.getPackageCodePath())
				|| !new File(apkPath).isFile()) {
			return;
		}
		try {
			PackageManager pm = appContext.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
			if (info != null && info.applicationInfo != null) {
				info.applicationInfo.sourceDir = apkPath;
				info.applicationInfo.publicSourceDir = apkPath;
				resources = pm.getResourcesForApplication(info.applicationInfo);
				packageName = info.packageName;
			}
		} catch (Exception e) {
			resources = appContext.getResources();
			packageName = appContext.getPackageName();
		}
	}

	private static int getId(String name, String type) {
		if (resources == null && SdkContext.getContext() != null) {
			// not initialised yet: the app's own resources
			init(SdkContext.getContext(), null);
		}
		if (resources == null || TextUtils.isEmpty(name)) {
			return 0;
		}
		return resources.getIdentifier(name, type, packageName);
	}

	/** A dimension in whole pixels. */
	public static int getDimension(String name) {
		int id = getId(name, "dimen");
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}

	public static String getString(String name) {
		int id = getId(name, "string");
		return id == 0 ? "" : resources.getString(id);
	}

	public static int getColor(String name) {
		int id = getId(name, "color");
		return id == 0 ? 0 : resources.getColor(id);
	}

	/** Decoded once per name and kept, so an early call preloads it. */
	public static synchronized Bitmap getBitmap(String name) {
		Bitmap bitmap = bitmaps.get(name);
		if (bitmap == null || bitmap.isRecycled()) {
			int id = getId(name, "drawable");
			bitmap = id == 0 ? null : BitmapFactory.decodeResource(resources, id);
			if (bitmap != null) {
				bitmaps.put(name, bitmap);
			}
		}
		return bitmap;
	}

	public static Drawable getDrawable(String name) {
		int id = getId(name, "drawable");
		return id == 0 ? null : resources.getDrawable(id);
	}
}
