package com.tencent.mtt.log.framework.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gzip of byte arrays and strings (log chunks, request bodies) and zip archives of log files for
 * upload.
 */
public class ZipUtil {

    /**
     * Gzips the data; null for null input or on failure.
     */
    public static byte[] gzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            gos.finish();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(gos);
        }
    }

    /**
     * Reverses gzip; null for null input or data that is not gzip.
     */
    public static byte[] gunzip(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = gis.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(gis);
        }
    }

    /**
     * Gzip of the UTF-8 bytes of the text.
     */
    public static byte[] compressString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return gzip(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Writes the files into one zip archive, each under its own name; files that are gone are
     * skipped.
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buf = new byte[8192];
            for (File f : files) {
                if (f == null || !f.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(f.getName()));
                InputStream is = new BufferedInputStream(new FileInputStream(f));
                try {
                    int n;
                    while ((n = is.read(buf)) != -1) {
                        zos.write(buf, 0, n);
                    }
                } finally {
                    is.close();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
