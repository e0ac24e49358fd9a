/*
 * Records clicks inside a web page and page navigations for one WebView. register installs a
 * chrome client that handles the script's prompt messages. It also installs a web client that
 * injects the script when each page finishes and records a navigate action when a page starts, and
 * it injects once right away by posting to the view. The script reports each click as JSON through
 * prompt(), and onJsPrompt turns that into an action carrying the element's text and tag.
 */
package com.tencent.mtt.log.useraction.engine;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class AndroidBrowserListener extends AbstractAndroidViewListener
{

    private WebView mWebView = null;
    /**
     * Serves as the script's object name and as the marker that tells the script's prompts apart
     * from the page's own prompts.
     */
    private static final String FLAG = "TeslyRecorder";
    
    /**
     * Every 300 ms the script adds a click listener to each direct child of body that is not yet
     * marked. Each click is reported through prompt() with a JSON object that contains
     * the FLAG name.
     */
    public static final String JS = "var " + FLAG + " = function() {};\n" +  
            "TeslyRecorder.prototype.onEventCallback = function() {\n" + 
            "\tvar event = arguments[0];\n" + 
            "\t\tprompt(JSON.stringify({'name':'TeslyRecorder','action':event.type,'text':event.target.textContent,'tag':this.tagName}));\n" + 
            "};\n" + 
            "TeslyRecorder.prototype.hookWebDocument = function() {\n" + 
            "  var children = document.body.children;\n" + 
            "  var origLength = children.length;\n" + 
            "\tfor (var i = 0; i < origLength; i++)\n" + 
            "\t{\n" + 
            "\t\t var n = children[i];\n" + 
            "        if(typeof n._TeslyRecorder === \"undefined\") {\n" + 
            "            n.removeEventListener('click', this.onEventCallback);\n" + 
            "            n.addEventListener('click', this.onEventCallback, false);\n" + 
            "            n._TeslyRecorder = new Object();\n" +
            "\t\t\t}\n" + 
            "\t}\n" + 
            "};\n" + 
            "var _teslyRecorder = new TeslyRecorder();\n" + 
            "setInterval(\"_teslyRecorder.hookWebDocument()\", 300);\n";
            
    public AndroidBrowserListener(View v)
    {
        super(v);
    }

    public void register()
    {
        // Only the WebView type imported here qualifies; for any other view register does nothing.
        if (mView instanceof WebView)
        {
            mWebView = (WebView) mView;
            // Replaces any chrome client the page had, so prompts not from the script fall to the
            // base class behavior.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                        JsPromptResult result) {
                    boolean ret = true;
                    // The message begins with "{", so the flag can never be at index 0. A message
                    // that cannot be parsed is dropped.
                    if ( message != null && message.indexOf(FLAG) > 0)
                    {
                        try{
                            org.json.JSONObject clientMsg = new JSONObject(message);
                            String action = clientMsg.getString("action");
                            String text = clientMsg.getString("text");
                            String tag = clientMsg.isNull("tag") ? "" : clientMsg.getString("tag");
                            // The tag is the only parameter, so a click on a DIV gives
                            // "[click]\t(DIV)\t".
                            createAction(action,text,view,tag);
                        } catch (Exception e)
                        {
                            
                        }
                        // Confirmed even when parsing fails, so the page's prompt() returns
                        // without showing a dialog.
                        result.confirm();
                        
                    }else {
                        ret = super.onJsPrompt(view, url, message, defaultValue, result);
                    }
                    return ret;
                }

            });
            
            // Replaces any web client the view had.
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Injected again after each load, because every new document starts without
                    // the script.
                    mWebView.loadUrl("javascript:" + JS);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    onNavigate(url);
                }
            });
            
            // Posted so it runs on the view's thread after register returns, which covers a page
            // already loaded before the clients were set.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:" + JS);
                }
            });
        }
    }
    
    public void onNavigate( String url )
    {
        // No view and the URL as the only parameter, giving "[navigate]\t(url)\t".
        createAction("navigate", null, url);    
    }
}
