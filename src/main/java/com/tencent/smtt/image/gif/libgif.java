/*
 * Wraps a native GIF library loaded as "gif-jni". getInstance loads the library on its first call,
 * creates a shared instance and runs native init. Each public wrapper forwards to its native
 * method only when the load succeeded. Handles from openArray are long values that are passed back
 * to renderFrame, getDuration and free. Without the library, openArray and getDuration return 0
 * and renderFrame returns false.
 */
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;
import android.os.Build;

public class libgif {
	private static libgif instance;
	public static boolean loaded;
	
	static {
		libgif.instance = null;
		libgif.loaded = false;
	}
	
	public libgif() {
		super();
	}
	
	private native void nativeFree(final long handle);
	
	private native String nativeGetComment(final long handle);
	
	private native long nativeGetDurtion(final long handle);
	
	private native int nativeGetLoopCount(final long handle);
	
	private native static void nativeInit();
	
	private native long nativeOpenArray(final byte[] data, final int[] info);
	
	private native long nativeOpenFile(final String path, final int[] info);
	
	private native long nativeOpenStream(final int[] info);
	
	private native boolean nativeRenderFrame(final Bitmap bitmap, final long handle, final boolean flag);
	
	/**
	 * Only the first call loads and initializes; later calls return the cached instance even if
	 * loading failed.
	 */
	public static libgif getInstance() {
		if(libgif.instance == null) {
			loadLibrary();
			libgif.instance = new libgif();
			libgif.instance.init();
		}
		return libgif.instance;
	}
	
	// Load failures are ignored; "loaded" stays false and the wrappers return defaults.
	public static void loadLibrary() {
		// Loading is tried only on API level 8 or later, and is skipped once it has succeeded.
		if(!libgif.loaded && Build.VERSION.SDK_INT >= 8) {
			try {
				System.loadLibrary("gif-jni");
				libgif.loaded = true;
			}
			catch(UnsatisfiedLinkError e) {
			}
			catch(Error e) {
			}
		}
	}
	
	public long openArray(final byte[] data, final int[] info) {
		long result = 0;
		if(libgif.loaded) {
			result = this.nativeOpenArray(data, info);
		}
		return result;
	}
	
	public void free(final long handle) {
		if(libgif.loaded) {
			this.nativeFree(handle);
		}
	}
	
	public boolean renderFrame(final Bitmap bitmap, final long handle, final boolean flag) {
		boolean result;
		if(libgif.loaded) {
			result = this.nativeRenderFrame(bitmap, handle, flag);
		}
		else {
			result = false;
		}
		return result;
	}
	
	public long getDuration(final long handle) {
		long result = 0;
		if(libgif.loaded) {
			result = this.nativeGetDurtion(handle);
		}
		return result;
	}
	
	public void init() {
		if(libgif.loaded) {
			this.nativeInit();
		}
	}
}
