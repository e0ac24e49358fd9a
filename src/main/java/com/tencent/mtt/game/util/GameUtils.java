/*
 * Static helpers for the game module: text cleanup, main-thread toasts through ToastRunnable,
 * background setting across API levels, thread and built-in-game checks, and game icon loading.
 * loadGameIcon keeps a disk cache under the external storage path: a cache hit is decoded from
 * file, while a miss is downloaded over HTTP and saved as PNG for the next call. getIconTypeName
 * reuses isBuiltinGame to pick one of two icon type names.
 */
package com.tencent.mtt.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.game.base.utils.IconConstants;
import com.tencent.mtt.log.access.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Other Utils functions in game module
 *
 */
public class GameUtils {

    public static final String TAG = GameUtils.class.getSimpleName();

    /**
     * 标准化字符串
     */
    public static String normalizeString(String input) {
        String output = input;
        try {
            // Removes newlines, carriage returns, tabs, form feeds, backspaces and both quote
            // characters anywhere in the string, then trims. For example, " a\t'b'\n" becomes
            // "ab". A null input makes matcher throw; the exception is caught and null is
            // returned.
            Pattern p = Pattern.compile("[\n\r\t\f\b'\"]");
            Matcher m = p.matcher(input);
            output = m.replaceAll("").trim();
        }catch (Exception e) {
            e.printStackTrace();
        }
        Logs.d(TAG, "String normalize input:" + input + " output:" + output);
        return output;
    }

    /**
     * 显示一个提示信息
     */
    public static void showToast(final Context context, final String message){
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Posting to the main looper lets callers use this from any thread; the toast appears
        // later, not before this returns.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
    }

    /**
     * Proxy function to keep compatible with API<16
     *
     * @param v UI View
     * @param dw Drawable
     */
    public static void setViewBackground(View v, Drawable dw){
        if (v != null) {
            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(dw);
            } else {
                v.setBackgroundDrawable(dw);
            }
        }
    }

    /**
     * Checks if it runs on the main thread
     */
    public static boolean isMainThread(){
        try {
            return Looper.getMainLooper() == Looper.myLooper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is it a builtin game
     */
    public static boolean isBuiltinGame(StartParams startParams) {
        // Start mode 1 marks a built-in game; null params count as not built-in.
        return startParams != null
                && startParams.mode == 1;
    }


    public static Bitmap loadGameIcon(Context context, String url) {

        // "game_icon/" is appended directly to the external path string, so that path must already
        // end with a separator.
        File iconFile = new File(AppEnvironment.getInstance()
                .getStorage(context).getExternalPath() + "game_icon/");

        if (!iconFile.exists()) {
            if (!iconFile.mkdirs()) {
                return null;
            }
            // The .nomedia marker is created only when the directory is first made, and a failure
            // to create it is ignored.
            File noMedia = new File(iconFile, ".nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each URL maps to one cache file named by its hash plus ".ico", even though the content
        // is written as PNG.
        String btkey = HashUtils.hash(url);
        iconFile = new File(iconFile, btkey + ".ico");
        Bitmap icon = null;

        // On a cache hit, a decode failure returns null without trying the network.
        if (iconFile.exists()) {
            try {
                InputStream input = new FileInputStream(iconFile);
                icon = BitmapFactory.decodeStream(input);
                input.close();
                Logs.d(TAG, "Load GameIcon from Cache file");
            }catch (Exception e) {
                icon = null;
                e.printStackTrace();
            }
        }else {
            // A malformed URL leaves httpURL null; openConnection then throws inside the next try
            // and the method returns null.
            URL httpURL = null;
            try {
                httpURL = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            InputStream input = null;
            try {
                conn = (HttpURLConnection) httpURL.openConnection();
                conn.setDoInput(true);
                // Only a 5-second read timeout is set; the connect timeout keeps its default.
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                conn.connect();
                input = conn.getInputStream();
                icon = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
                // Any connection or decode error returns null, and no cache file is written.
                return null;
            }
            try {
                conn.disconnect();

                // A null decoded bitmap is returned as-is and not cached. Write errors are
                // swallowed, so the downloaded icon is still returned.
                if (icon != null) {
                    OutputStream outputStream = new FileOutputStream(iconFile);
                    icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
                Logs.d(TAG, "Load GameIcon from http, and saved to cache file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return icon;
    }

    /**
     * Index 1 of IconConstants.ICON_TYPE_NAMES is used for built-in games and index 0 for
     * everything else.
     */
    public static String getIconTypeName(StartParams startParams) {
        if (isBuiltinGame(startParams)) {
            return IconConstants.ICON_TYPE_NAMES[1];
        } else {
            return IconConstants.ICON_TYPE_NAMES[0];
        }
    }
}
