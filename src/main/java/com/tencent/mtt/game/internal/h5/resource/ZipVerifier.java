package com.tencent.mtt.game.internal.h5.resource;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.x5gamesdk.common.utils.ByteUtils;
import com.tencent.x5gamesdk.common.utils.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;

/**
 * Checks of a downloaded resource package: the zip's SHA-1 (hex, as the package server gives it),
 * each file's SHA-1 (Base64, as the jar manifest's SHA1-Digest gives it), and that the zip is a
 * signed-style jar with a manifest.
 */
public class ZipVerifier {

    /** true when the file's SHA-1 in hex equals sha1 (case ignored). */
    public static boolean verify(File zip, String sha1) {
        if (zip == null || TextUtils.isEmpty(sha1)) {
            return false;
        }
        byte[] digest = Md5Utils.digest(zip, "SHA-1");
        return digest != null && ByteUtils.toHex(digest).equalsIgnoreCase(sha1.trim());
    }

    /** true when the file's SHA-1 in Base64 equals sha1. */
    public static boolean verifyFile(File file, String sha1) {
        if (file == null || TextUtils.isEmpty(sha1)) {
            return false;
        }
        byte[] digest = Md5Utils.digest(file, "SHA-1");
        return digest != null && Base64.encodeToString(digest, Base64.NO_WRAP).equals(sha1.trim());
    }

    /** true when the file opens as a jar that has a manifest. */
    public static boolean isJar(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        JarFile jar = null;
        try {
            jar = new JarFile(file);
            return jar.getManifest() != null;
        } catch (IOException e) {
            return false;
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
