package com.tencent.x5gamesdk.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.x5gamesdk.SdkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * File and storage helpers of the SDK. Storage is the app's external files folder when external
 * storage is mounted, else its internal files folder; the no-argument forms use SdkContext.
 * readAll fills a ByteBuffer from a small pool and leaves its position at the number of bytes
 * read (not flipped); recycle hands a buffer back to the pool.
 */
public class FileUtils {
	private static final int BUFFER_SIZE = 8192;
	private static final int POOL_SIZE = 4;
	private static final ArrayList<ByteBuffer> bufferPool = new ArrayList<ByteBuffer>();

	private static final String PAGE_LOAD_DIR = "pageload";

	public static boolean exists(File file) {
		return file != null && file.exists();
	}

	/** Deletes a file, or a folder with everything in it; true when nothing is left. */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		return file.delete();
	}

	/** Copies src over dest, making dest's folder; false when src is missing or a write fails. */
	public static boolean copy(File src, File dest) {
		if (src == null || dest == null || !src.isFile()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = openOutputStream(dest);
			byte[] buffer = new byte[BUFFER_SIZE];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/** Renames src to dest, copying and deleting when a rename is not possible. */
	public static boolean move(File src, File dest) {
		if (src == null || dest == null || !src.exists()) {
			return false;
		}
		if (dest.exists()) {
			delete(dest);
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (src.renameTo(dest)) {
			return true;
		}
		if (src.isFile() && copy(src, dest)) {
			src.delete();
			return true;
		}
		return false;
	}

	public static InputStream openInputStream(File file) throws IOException {
		return new FileInputStream(file);
	}

	/** Opens file for writing from the start, creating its folder when missing. */
	public static OutputStream openOutputStream(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return new FileOutputStream(file);
	}

	/** Reads the stream to its end; the buffer's position is the byte count. */
	public static ByteBuffer readAll(InputStream in) throws IOException {
		ByteBuffer buffer = obtainBuffer();
		byte[] chunk = new byte[BUFFER_SIZE];
		int count;
		while ((count = in.read(chunk)) > 0) {
			if (buffer.remaining() < count) {
				ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2,
						buffer.position() + count));
				buffer.flip();
				bigger.put(buffer);
				buffer = bigger;
			}
			buffer.put(chunk, 0, count);
		}
		return buffer;
	}

	/** The whole file; an empty buffer when it cannot be read. */
	public static ByteBuffer readAll(File file) {
		InputStream in = null;
		try {
			in = openInputStream(file);
			return readAll(in);
		} catch (IOException e) {
			return obtainBuffer();
		} finally {
			close(in);
		}
	}

	/** The file's text as UTF-8; null when it cannot be read. */
	public static String readFile(File file) {
		InputStream in = null;
		try {
			in = openInputStream(file);
			ByteBuffer buffer = readAll(in);
			String text = new String(buffer.array(), 0, buffer.position(), "UTF-8");
			recycle(buffer);
			return text;
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** Takes back a buffer from readAll; the caller must not use it afterwards. */
	public static void recycle(ByteBuffer buffer) {
		if (buffer == null || buffer.capacity() != BUFFER_SIZE) {
			return;
		}
		synchronized (bufferPool) {
			if (bufferPool.size() < POOL_SIZE && !bufferPool.contains(buffer)) {
				buffer.clear();
				bufferPool.add(buffer);
			}
		}
	}

	private static ByteBuffer obtainBuffer() {
		synchronized (bufferPool) {
			if (!bufferPool.isEmpty()) {
				return bufferPool.remove(bufferPool.size() - 1);
			}
		}
		return ByteBuffer.allocate(BUFFER_SIZE);
	}

	public static boolean hasSDcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's storage folder (see the class comment). */
	public static File getStorageDir(Context context) {
		File dir = null;
		if (hasSDcard()) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** getStorageDir of the SDK context; the public external storage without one. */
	public static File getDir() {
		Context context = SdkContext.getContext();
		if (context == null) {
			return Environment.getExternalStorageDirectory();
		}
		return getStorageDir(context);
	}

	/** Bytes free to the app in its storage folder. */
	public static long getFreeSpace(Context context) {
		try {
			StatFs stat = new StatFs(getStorageDir(context).getAbsolutePath());
			return stat.getAvailableBytes();
		} catch (Exception e) {
			return 0;
		}
	}

	/** A folder with this name in the storage folder, made when missing. */
	public static File getLogFileDir(String name) {
		File dir = new File(getDir(), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** The page-load statistics file with this index (the files 0 to 9 are used). */
	public static File getPageLoadFile(int index) {
		Context context = SdkContext.getContext();
		if (context == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), PAGE_LOAD_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "page" + index + ".dat");
	}

	/** A file name for a URL: the MD5 hex of the URL. */
	public static String toFileName(String url) {
		return Md5Utils.computeMd5(url == null ? "" : url);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
