package com.tencent.mtt.game.base.api;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File access of the host.
 */
public interface FileService {
	long getFreeSpace(Context context);

	/** MD5 of the file's bytes in hex. */
	String hashFile(File file);

	/** Sets an octal mode such as "755". */
	void chmod(File file, String permission);

	boolean copyFile(File src, File dest);

	File getStorageDir(Context ctx);

	boolean deleteFile(File file);

	OutputStream openOutputStream(File file) throws IOException;

	InputStream openInputStream(File file) throws IOException;

	boolean fileExists(File file);

	String readFileAsString(File file);
}
