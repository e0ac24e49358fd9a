/*
 * Gets a bitmap for an icon URL, first from a file cache on app-specific external storage and
 * otherwise over HTTP, and saves a decoded download into that cache. Both methods return null on
 * failure instead of throwing. This lets MsgNotifier.loadIcon try loadCachedIcon, then
 * downloadIcon, then fall back to the app icon.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.x5gamesdk.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Icons are cached under the app's external "icon_cache" directory as files named by
 * FileUtils.toFileName(url).
 */
public class IconLoader {

    /**
     * Returns the cached bitmap for url, or null when external storage is unavailable, the cache
     * directory cannot be created, no file exists for url, or the file cannot be read or decoded.
     */
    public static Bitmap loadCachedIcon(Context context,
                                        String url) {
        Bitmap ret = null;
        File cacheDir = context.getExternalFilesDir("icon_cache");
        // external storage may be unavailable
        if (null != cacheDir) {
            if (!cacheDir.exists()) {
                // A failed mkdirs ends the lookup with null, since no cached file can exist in a
                // directory that is not there.
                boolean result = cacheDir.mkdirs();
                if (!result) {
                    return ret;
                }

                try {
                    // An empty .nomedia file keeps the media scanner from indexing the cached
                    // icons; failing to create it is ignored.
                    File nomedia = new File(cacheDir, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException e) {
                }
            }

            File cacheFile = new File(cacheDir, FileUtils.toFileName(url));
            if (cacheFile.exists()) {
                try {
                    InputStream input = new FileInputStream(cacheFile);
                    // decodeStream returns null for a file that is not a decodable image, which
                    // then counts as a cache miss.
                    Bitmap decoded = BitmapFactory.decodeStream(input);
                    input.close();
                    ret = decoded;
                } catch (Exception e) {
                }
            }
        }

        return ret;
    }

    /**
     * Fetches url with a GET and decodes the body as a bitmap. When decoding succeeds, it writes
     * the bitmap to the same cache file that loadCachedIcon reads, then returns it; otherwise it
     * returns null.
     */
    public static Bitmap downloadIcon(Context context,
                                      String url) {
        Bitmap ret = null;
        URL httpUrl = null;
        try {
            // A malformed URL leaves httpUrl null, so openConnection below throws, the catch
            // swallows it and the method returns null.
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
        }

        File cacheDir = context.getExternalFilesDir("icon_cache");
        // external storage may be unavailable
        if (null != cacheDir) {
            if (!cacheDir.exists()) {
                boolean result = cacheDir.mkdirs();
                if (!result) {
                    return ret;
                }

                try {
                    File nomedia = new File(cacheDir, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException e) {
                }
            }

            File cacheFile = new File(cacheDir, FileUtils.toFileName(url));
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setDoInput(true);
                // A read that stalls for 5000 ms throws, ends in the catch and yields null.
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream input = conn.getInputStream();
                Bitmap downloaded = BitmapFactory.decodeStream(input);
                input.close();
                conn.disconnect();
                // Only a successfully decoded image is cached. It is re-encoded as PNG, where the
                // quality value 100 is ignored, so the file's bytes may differ from the downloaded
                // body.
                if (null != downloaded) {
                    OutputStream out = new FileOutputStream(cacheFile);
                    downloaded.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    ret = downloaded;
                }
            } catch (Exception e1) {
            } finally {
                // Disconnecting again in finally also releases the connection when connecting,
                // reading or writing the cache threw.
                if (null != conn) {
                    conn.disconnect();
                }
            }

        }
        return ret;
    }
}
