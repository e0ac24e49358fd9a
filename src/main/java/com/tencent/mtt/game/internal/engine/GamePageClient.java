/*
 * Receives the game page's WebViewBridge callbacks, turns them into load-state messages for the
 * runtime proxy, and forwards the game's host API requests to matching proxy calls. evaluateScript
 * must run first: it stores the encoded game URL and sets initialized, and page start and finish
 * events count only when their host matches that URL. A counted start launches a LoadProgressTask
 * thread that polls the volatile loading flag; a finish, an error or the task's timeout clears
 * loading and ends that thread. failed blocks start and finish handling until onPause or
 * evaluateScript clears it.
 */
package com.tencent.mtt.game.internal.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.WebViewBridge;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.h5.resource.H5CacheManager;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 游戏回调 ，处理游戏加载进度消息
* 
 */
public class GamePageClient implements WebViewBridge
{
    /**
     * Read by the progress thread each step and written from both sides, hence volatile; true from
     * a counted start until finish, error or timeout.
     */
    volatile boolean loading;
    volatile boolean failed;
    private boolean initialized;
    private String gameUrl;
    IGameEngineRuntimeProxy runtimeProxy;
    Handler mainHandler;

    /**
     * Share of the bar LoadProgressTask treats as already done; at 0 its progress passes through
     * unscaled.
     */
    int progressOffset = 0;

    public GamePageClient(IGameEngineRuntimeProxy runtimeProxy)
    {
        this.runtimeProxy = runtimeProxy;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    void sendProgress(int val)
    {
        Logs.d("LoadProgress", "Progress: " + val);
        JSONObject json = new JSONObject();
        try
        {
            json.put("type", "ge_loading_progress");
            // Progress and size go out as strings; runtimeProxy has no null check here, so it must
            // be set before a load starts.
            json.put("progress",val+"");
            json.put("size","10");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        runtimeProxy.x5GamePlayer_send_msg(json);
    }

    private void notifyLoadStart()
    {
        // Only a start after evaluateScript, while no load is running, opens a load; repeats
        // during loading are dropped.
        if(!loading && initialized)
        {
            Logs.d("GamePlayerWebViewClient", "onGameLoadStarted");
            JSONObject json = new JSONObject();
            try
            {
                json.put("type","ge_load_game_start");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            runtimeProxy.x5GamePlayer_send_msg(json);
            // loading is set before the thread starts because the task reads a false flag as a
            // finished load and would stop at once.
            loading = true;
            new Thread(new LoadProgressTask(this)).start();
        }
    }
    private void notifyLoadFinished()
    {
        if (this.initialized)
        {
            Logs.d("GamePlayerWebViewClient", "onGameLoadFinished");
            // mainHandler is created in the constructor, so this delayed LoadEndTask is posted
            // only if the field was later set to null; otherwise the progress thread posts the end
            // message.
            if (this.mainHandler == null) {
                this.mainHandler = new Handler();
                this.mainHandler.postDelayed(new LoadEndTask(this), 500L);
            }
            // Clearing loading ends the progress thread at its next check; clearing initialized
            // ignores further starts and finishes until evaluateScript runs again.
            this.loading = false;
            this.initialized = false;
        }
    }

    final void notifyLoadError()
    {
        Logs.d("GamePlayerWebViewClient", "onGameLoadError");
        // A running progress thread sees loading false at its next check, then reports 100 and
        // posts its end message as after a finish.
        loading = false;
        JSONObject json = new JSONObject();
        try
        {
            json.put("type","ge_network_err");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        runtimeProxy.x5GamePlayer_send_msg(json);
    }

    /**
     * 获取游戏静态资源文件（本地）
     */
    @Override
    public File getCacheFile(String url, String bridgeControlUrl)
    {
        return H5CacheManager.getInstance().getLocalFile(url, bridgeControlUrl);
    }

    /**
     * 游戏地址无效，按加载失败处理
     */
    @Override
    public void onReady()
    {
        Logs.d("GamePlayerWebViewClient", "onInvalidGameUrl");
        this.failed = true;
        notifyLoadError();
    }

    public void setRuntimeProxy(IGameEngineRuntimeProxy proxy)
    {
        this.runtimeProxy = proxy;
    }

    /**
     * 游戏页面加载完成
     */
    @Override
    public void loadUrl(String url)
    {
    	 // Skipped after an error until failed is reset; only a page on the same host as gameUrl,
    	 // which evaluateScript sets, counts as the game finishing.
    	 if (!failed) {
  	       Logs.d("GamePlayerWebViewClient", "onPageFinished " + url);
  	       Uri finishedUri = Uri.parse(url);
  	       Uri initUri = Uri.parse(gameUrl);
  	       if(finishedUri != null && initUri != null && finishedUri.getHost() != null) {
  	           if (finishedUri.getHost().equals(initUri.getHost())) {
  	               notifyLoadFinished();
  	           }
  	       }
  	   }
    }

    /**
     * 游戏页面加载报错
     */
    @Override
    public void setProgress(String url, int errorCode)
    {
        Logs.d("GamePlayerWebViewClient", "onReceivedError Type: " + errorCode + " Url: " + url);
        this.failed = true;
        notifyLoadError();
    }

    /**
     * 游戏页面开始加载
     */
    @Override
    public void setFavicon(String url, Bitmap icon)
    {
  	   if (!failed) {
  	       Logs.d("GamePlayerWebViewClient", "onPageStart " + url);
  	       Uri finishedUri = Uri.parse(url);
  	       Uri initUri = Uri.parse(gameUrl);
  	       if(finishedUri != null && initUri != null && finishedUri.getHost() != null) {
  	           if (finishedUri.getHost().equals(initUri.getHost())) {
  	               notifyLoadStart();
  	           }
  	       }
  	   }
    }

    /**
     * 通过运行时发送消息
     */
    @Override
    public void sendEvent(JSONObject message)
    {
        Logs.d("GamePlayerWebViewClient", "doSendMsg " + message);
        this.runtimeProxy.x5GamePlayer_send_msg(message);
    }

    /**
     * 游戏向宿主提供的api
     */
    @Override
    public void callNative(JSONObject json, ValueCallback callback) {
        Logs.d("GamePlayerWebViewClient", "login " + json.toString());
        // Like the request methods below, this passes the JSON and callback unchanged to a runtime
        // proxy call, so the proxy must already be set.
        runtimeProxy.x5GamePlayer_login(json, callback);
    }
    
    /**
     * 游戏页面重新加载
     */
    @Override
    public void onPause() {
    	Logs.d("GamePlayerWebViewClient", "onPageReload");
    	// Clearing failed lets later page start and finish callbacks through again.
    	this.failed = false;
    }

    /**
     * 游戏启动
     */
    @Override
    public void evaluateScript(String script) {
    	 Logs.d("GamePlayerWebViewClient", "onGameInit " + script);
    	try {
			String encodeUrl = URLEncoder.encode(script, "UTF-8");
			//restore the url delimiters after encoding
			encodeUrl = encodeUrl.replaceAll("%3A", ":");
			encodeUrl = encodeUrl.replaceAll("%2F", "/");
			encodeUrl = encodeUrl.replaceAll("%3F", "?");
			encodeUrl = encodeUrl.replaceAll("%3D", "=");
			encodeUrl = encodeUrl.replaceAll("%26", "&");
			encodeUrl = encodeUrl.replaceAll("%23", "#");
			this.gameUrl = encodeUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Logs.d("GamePlayerWebViewClient", "onGameInit url encoded "+ this.gameUrl);
        this.failed = false;
        // initialized lets the next same-host page start open a load.
        this.initialized = true;
    }

	/**
	 * 游戏向宿主提供的api
	 */
	@Override
	public void getSystemInfo(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "logout "+ json.toString());
		this.runtimeProxy.x5GamePlayer_logout(json, callback);
	}

	/**
	 * 游戏获取参数
	 */
    @Override
    public Object getProperty(String key)
    {
        if (runtimeProxy == null)
        {
            // runtimeProxy 可能尚未设置
            return null;
        }
        return runtimeProxy.x5GamePlayer_get_value(key);
    }

    /**
     * 游戏向宿主提供的api
     */
    @Override
    public void requestLogin(JSONObject json, ValueCallback callback) {
    	Logs.d("GamePlayerWebViewClient", "refreshtoken "+ json.toString());
		this.runtimeProxy.x5GamePlayer_refresh_token(json, callback);
	}

	@Override
	public void requestPay(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "pay "+ json.toString());
		this.runtimeProxy.x5GamePlayer_pay(json, callback);
	}

	@Override
	public void requestShare(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient",
				"getgamefriends " + json.toString());
		this.runtimeProxy.x5GamePlayer_get_game_friends(json, callback);
	}

	@Override
	public void requestPermission(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "getuserinfo "+ json.toString());
		this.runtimeProxy.x5GamePlayer_getUserInfo(json, callback);
	}

	@Override
	public void requestDownload(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "share "+ json.toString());
		this.runtimeProxy.x5GamePlayer_share(json, callback);
	}

	@Override
	public void requestUpload(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "sendtodesktop "+ json.toString());
		this.runtimeProxy.x5GamePlayer_send_to_desktop(json, callback);
	}

	@Override
	public void requestRecord(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "getAvailableLoginType "+ json.toString());
		this.runtimeProxy.x5GamePlayer_getAvailableLoginType(json, callback);
	}

	@Override
	public void requestOpen(JSONObject json, ValueCallback callback) {
		Logs.d("GamePlayerWebViewClient", "openTopicCircle "+ json.toString());
		this.runtimeProxy.x5GamePlayer_open_topicCircle(json, callback);
	}
}
