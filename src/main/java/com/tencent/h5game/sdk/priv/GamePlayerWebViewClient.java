/*
 * Acts as the web view client for its GamePlayerWebViewProxy owner: page start, finish and error
 * events are logged and passed to the owner's listener, and resource requests are intercepted. Two
 * exact script URLs are answered with a script fetched over HTTPS and extended with a browser
 * alias. Other requests are served from a cache file that the listener resolves under
 * owner.gameInfo.path, and fall back to the EmptyWebViewClient behaviour otherwise. The event
 * handlers dereference owner.listener without a null check, so it must be set before the first
 * page event.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.h5game.sdk.host.WebResource;
import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.mtt.game.base.impl.webview.EmptyWebViewClient;
import com.tencent.mtt.game.base.impl.webview.WebResponse;
import com.tencent.x5gamesdk.common.mime.MimeTypes;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class GamePlayerWebViewClient extends EmptyWebViewClient {

    /**
     * Supplies the listener that receives forwarded events and the gameInfo whose path decides
     * whether local files are tried.
     */
    final GamePlayerWebViewProxy owner;

    GamePlayerWebViewClient(GamePlayerWebViewProxy owner) {
        this.owner = owner;
    }

    /**
     * Downloads the whole script into memory, appends an assignment pointing browser.x5gameplayer
     * at tbs.gameplayer, and wraps the result as a UTF-8 JavaScript response. True picks the
     * production URL and false the test one. Any exception yields null, including an HTTP error
     * status raised by getInputStream.
     */
    private WebResponse fetchTbsScript(boolean online) {
        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            String url;
            url = online
                    ? "https://res.cdn.vendor.example/tbs/tbs.js"
                    : "https://res.cdn.vendor.example/tbs_test/tbs.js";
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The Q-UA2 header sends the client identity string from ClientIdentity with the
            // request.
            conn.setRequestProperty("Q-UA2", ClientIdentity.getQua2());
            input = conn.getInputStream();

            byte[] buf = new byte[2048];
            int len = 0;

            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // Read returns -1 at end of stream, which ends the copy; each chunk of up to 2048
            // bytes is appended as it arrives.
            while ((len = input.read(buf)) > 0) {
                b.write(buf, 0, len);
            }

            // Expose the game player API under the browser object as well
            String txt = b.toString("UTF-8") + "browser = {};browser.x5gameplayer=tbs.gameplayer;";

            // The text is turned back into bytes so the response can be streamed from memory after
            // the finally block has closed the connection.
            ByteArrayInputStream bytes = new ByteArrayInputStream(txt.getBytes("UTF-8"));

            return new WebResponse("text/javascript", "UTF-8", bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    public void onReceivedError(WebView2 view, int errorCode, String description, String failingUrl) {
        Logs.d("GamePlayerWebViewProxy", "onReceivedError");
        // Passes the failing URL and error code to the listener's setProgress, as written.
        owner.listener.setProgress(failingUrl, errorCode);
    }

    @Override
    public void onPageFinished(WebView2 view, String url) {
        Logs.d("GamePlayerWebViewProxy", "onPageFinished");
        // The finished URL goes to the listener's loadUrl.
        owner.listener.loadUrl(url);
    }

    @Override
    public void onPageStarted(WebView2 view, String url, Bitmap favicon) {
        Logs.d("GamePlayerWebViewProxy", "onPageStarted");
        // The started URL and its favicon go to the listener's setFavicon.
        owner.listener.setFavicon(url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView2 view, String url) {
        Logs.d("GamePlayerWebViewProxy", "shouldOverrideUrlLoading " + url);
        // Returning false lets the web view load the URL itself; this method only adds the log
        // line.
        return false;
    }

    @Override
    public WebResource shouldInterceptRequest(WebView2 view, String url) {
        WebResource resp = null;
        // Only exact string matches trigger the script fetch, and a failed fetch returns null here
        // instead of falling back to super.
        if ("http://jsapi.vendor.example/get?api=x5gameplayer.*".equals(url)) {
            resp = fetchTbsScript(true);
        } else if ("http://dev.jsapi.vendor.example/get?api=x5gameplayer.*".equals(url)) {
            resp = fetchTbsScript(false);
        } else if (owner.gameInfo == null || owner.gameInfo.path == null) {
            return super.shouldInterceptRequest(view, url);
        } else {
            // Serve the game's resources from local files when available
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(owner.gameInfo.path)) {
                // The MIME type depends only on the extension taken from the URL.
                String fileType = MimeTypes.getInstance().getMimeType(MimeTypes.getExtension(url));
                // The listener maps the URL and game path to a cached file, where null means none;
                // a file that cannot be opened is caught below and leaves resp null.
                File file = owner.listener.getCacheFile(url, owner.gameInfo.path);
                if (file != null) {
                    try {
                        resp = new WebResponse(fileType, "utf-8", new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when the URL or path is empty, when there is no cache file, or when opening
            // the file failed.
            if (resp == null) {
                resp = super.shouldInterceptRequest(view, url);
            }
        }
        return resp;
    }
}
