/*
 * Implements IGameEngine by driving a GameViewController from the player resolver, with a
 * GamePageClient taking the page's callbacks. The client is built while runtimeProxy is still
 * null, so game_engine_set_runtime_proxy must run before the client forwards anything. Scripts for
 * the page are posted to the main thread as ScriptInvokeTask, which passes them to the
 * controller's setTitle. Lifecycle calls pair a background or foreground message with hide,
 * release or reset on the controller.
 */
package com.tencent.mtt.game.internal.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.mtt.game.api.GamePlayerResolver;
import com.tencent.mtt.game.api.GameViewController;
import com.tencent.mtt.game.internal.gameplayer.GamePlayerManager;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.smtt.gameengine.IGameEngine;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import org.json.JSONObject;

public class GameEngine implements IGameEngine
{
    private GamePageClient pageClient;
    private IGameEngineRuntimeProxy runtimeProxy;
    /**
     * Stays null when the manager has no private resolver; isReady and ScriptInvokeTask check for
     * that, while get_view, init and the lifecycle methods use it directly.
     */
    GameViewController gameEngineImpl;
    public GameEngine(Context context)
    {
        this.pageClient = new GamePageClient(this.runtimeProxy);
        GamePlayerResolver resolver = GamePlayerManager.getInstance().getGamePlayerPrivateResolver();
        if(resolver != null)
            this.gameEngineImpl = resolver.createView(context,pageClient);
    }

	public boolean isReady() {
		return gameEngineImpl != null && gameEngineImpl.isShowing();
	}
    
    public Object game_engine_get_value(String paramString)
    {
        return null;
    }

    public View game_engine_get_view()
    {
        Log.d("H5GameEngine", "game_engine_get_view " + this.gameEngineImpl.getView());
        return this.gameEngineImpl.getView();
    }

    public void game_engine_init(String gameUrl)
    {
        Log.d("H5GameEngine", "game_engine_init " + gameUrl);
        try
        {
            // The argument is parsed as a JSON object for updateState; malformed text is printed
            // and the controller's state is left unchanged.
            JSONObject object = new JSONObject(gameUrl);
            this.gameEngineImpl.updateState(object);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 以 args 组成的 json 为参数，在页面中调用 methodName
     * 
     * @param methodName, args
     */
    public Object game_engine_invoke_method(String methodName, Bundle args)
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            for (String key : args.keySet())
            {
                jsonObj.put(key, args.get(key));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // For methodName "f" and a bundle holding a=1 this gives javascript:(f).call(this,
        // {"a":1}); it runs later on the main thread, so the method always returns null.
        final String runJS = "javascript:(" + methodName + ").call(this, " + jsonObj.toString() + ")";
        TaskExecutor.postToMainThread(new ScriptInvokeTask(this,runJS));
        return null;
    }

    public void game_engine_onPause()
    {
        try {
        	JSONObject json = new JSONObject();
        	json.put("type", "app_enter_background");
        	this.game_engine_send_msg(json);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        this.gameEngineImpl.hide();
    }

    public void game_engine_onResume()
    {
        // Here the controller is released before the foreground message is sent, the reverse of
        // the order in game_engine_onPause.
        this.gameEngineImpl.release();
        try {
        	JSONObject json = new JSONObject();
        	json.put("type", "app_enter_foreground");
        	this.game_engine_send_msg(json);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    public void game_engine_onStop() {
   	 this.gameEngineImpl.reset();
    }
    
    public void game_engine_send_msg(JSONObject json)
    {
        Log.d("H5GameEngine", "game_engine_send_msg " + json.toString());
        // optString gives an empty string for a missing type, so every message not typed
        // "reload_game" goes to the page script.
        if(json.optString("type").equals("reload_game"))
        {
            gameEngineImpl.show();
        }
        else
        {
            //通过页面暴露的 postX5GamePlayerMessage 接口投递该消息
            final String runJS = "javascript: try {if(typeof(window.browser.execWebFn)!='undefined' && typeof(eval(window.browser.execWebFn.postX5GamePlayerMessage)) == 'function') {window.browser.execWebFn.postX5GamePlayerMessage(" + json.toString() + ");}}catch(e){}";
            TaskExecutor.postToMainThread(new ScriptInvokeTask(this,runJS));
        }
    }

    public void game_engine_set_runtime_proxy(IGameEngineRuntimeProxy proxy)
    {
        this.runtimeProxy = proxy;
        // The client keeps its own reference, which was null since construction, so the new proxy
        // is pushed to it too.
        this.pageClient.setRuntimeProxy(this.runtimeProxy);
    }
}
