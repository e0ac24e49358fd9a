/*
 * Answers cache queries through the SDK core when SdkEngine exists and reports it ready. Without
 * the core, three of the methods fall back to reflective calls on the platform's
 * android.webkit.CacheManager, while getCacheFile(String, boolean) returns null.
 */
package com.tencent.smtt.sdk;

import com.tencent.smtt.utils.ReflectionUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public final class CacheManager {

	@Deprecated
	public static boolean cacheDisabled() {
		SdkEngine engine;
		boolean disabled = false;
		engine = SdkEngine.getInstance();
		if(engine == null || !engine.isCoreReady()) {
			// A null reflective result leaves the answer at false.
			Object value =
					ReflectionUtils.invokeStatic("android.webkit.CacheManager", "cacheDisabled");
			if(value != null) {
				disabled = ((Boolean) value).booleanValue();
			}
		}
		else {
			disabled = ((Boolean) engine.getCore().cacheDisabled()).booleanValue();
		}
		return disabled;
	}

	public static InputStream getCacheFile(final String url,
			final boolean flag) {
		InputStream result = null;
		SdkEngine engine = SdkEngine.getInstance();
		if(engine != null && engine.isCoreReady()) {
			result = engine.getCore().getCacheFile(url, flag);
		}
		return result;
	}

	public static Object getCacheFile(final String url,
			final Map<String, String> headers) {
		SdkEngine engine = SdkEngine.getInstance();
		Object result;
		// With the core ready, this overload returns the core's cache base directory rather than a
		// per-URL entry, so url and headers go unused.
		if(engine != null && engine.isCoreReady()) {
			result = engine.getCore().getCacheFileBaseDir();
		}
		else {
			result = null;
			// Any exception from the class lookup or the call leaves the result null.
			try {
				result = ReflectionUtils.invokeStatic(Class.forName("android.webkit.CacheManager"),
						"getCacheFile",
						new Class[] { String.class, Map.class },
						new Object[] { url, headers });
			}
			catch(Exception e) {
			}
		}
		return result;
	}

	@Deprecated
	public static File getCacheFileBaseDir() {
		SdkEngine engine;
		File baseDir = null;
		engine = SdkEngine.getInstance();
		if(engine == null || !engine.isCoreReady()) {
			Object value = ReflectionUtils.invokeStatic("android.webkit.CacheManager",
					"getCacheFileBaseDir");
			if(value != null) {
				baseDir = (File) value;
			}
		}
		else {
			baseDir = (File) engine.getCore().getCacheFileBaseDir();
		}
		return baseDir;
	}
}
