/*
 * Runs one game session from host data to a live engine view. updateData parses the game JSON into
 * gameInfo, picks a load mode and asks EngineManager to load the engine with this object as
 * callback. Download and install callbacks become numbered status events through notifyState,
 * which StepNotifyTask delivers on the main thread. onEngineReady posts the engine to the
 * main-looper handler, where initEngine sets it up and hands its view to the host. stopGame
 * releases the engine and view, clears parsed and replaces gameInfo, so the next updateData starts
 * a fresh session; lifecycle callbacks pause and resume the engine and feed LifecycleTracker.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.GameEventListener;
import com.tencent.mtt.game.api.GameSession;
import com.tencent.mtt.game.api.JsCallbackDispatcher;
import com.tencent.mtt.game.api.MessageBridge;
import com.tencent.mtt.game.api.PageCallback;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.GameSceneInfo;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.mtt.game.internal.gameplayer.download.DownloadHelper;
import com.tencent.mtt.game.internal.gameplayer.event.EventHelper;
import com.tencent.mtt.game.internal.gameplayer.gameengine.EngineManager;
import com.tencent.mtt.game.internal.gameplayer.gameengine.GameEngineCallback;
import com.tencent.mtt.game.internal.gameplayer.gameengine.PluginInfo;
import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.SandboxRegistry;
import com.tencent.mtt.game.internal.gameplayer.menu.TopicCircleManager;
import com.tencent.mtt.game.internal.gameplayer.report.ReportHelper;
import com.tencent.mtt.game.internal.gameplayer.stat.LifecycleTracker;
import com.tencent.mtt.game.internal.gameplayer.util.PlayerUtils;
import com.tencent.smtt.gameengine.IGameEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlayer implements Handler.Callback, GameSession, PageCallback, GameEngineCallback {

	/**
	 * The only message code handleMessage acts on; onEngineReady sends it with the engine instance
	 * in msg.obj.
	 */
	private static final int MSG_INSTALL_GAME_ENGINE_FINISH = 100;
	
	/**
	 * Set by setBridge and nulled by stopGame.
	 */
	private MessageBridge engineContext;
	private IGameEngine gameEngine;
	private Context appContext;
	private Handler handler;
	private View gameView;
	GameEventListener hostProxy;
	/**
	 * Guards updateData: true after a successful parse, and set back to false by a failed engine
	 * init or by stopGame so new data is accepted again.
	 */
	private boolean parsed;

	/**
	 * Set by onStop and cleared by onPause, so the engine is resumed only after it was paused
	 * here.
	 */
	private boolean paused;
	/**
	 * 0 by default, 1 for localDebug data, 2 when a non-empty engine config exists; updateData
	 * only assigns it in those two cases, otherwise the previous value stays.
	 */
	private int loadMode = 0;
	public GameSceneInfo gameInfo = new GameSceneInfo();
	/**
	 * Integer status codes in the order first delivered, appended by StepNotifyTask and serialised
	 * through LifecycleTracker.stepsToJson.
	 */
	public ArrayList startSteps = new ArrayList();
	
	/**
	 * Set at download start and again at engine ready; read by buildEngineInfo and
	 * getPluginVersion.
	 */
	private GameEngineInfo engineInstallInfo;
	/**
	 * Created on the first successful updateData and reused afterwards with the new engine name.
	 */
	private GamePlayerRuntimeProxy runtimeProxy;
	private JsCallbackDispatcher rewardHandler = null;
	
	LifecycleTracker lifecycleTracker;
	private DownloadHelper downloadHelper;
	private EventHelper eventHelper;
	private ReportHelper reportHelper;

	public GamePlayer(Context ctx, GameEventListener eventHandler) {
		Logs.d("GamePlayer", "GamePlayer ctx:" + ctx + " proxy:" + eventHandler);
		// Bound to the main looper, so posted StepNotifyTasks and the engine-ready message run on
		// the UI thread whatever thread calls in.
		handler = new Handler(Looper.getMainLooper(), this);
		appContext = ctx;
		hostProxy = eventHandler;
		lifecycleTracker = new LifecycleTracker();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_INSTALL_GAME_ENGINE_FINISH:
			Logs.d("GamePlayer", "GamePlayer.handleMessage MSG_INSTALL_GAME_ENGINE_FINISH");
			gameEngine = (IGameEngine) msg.obj;
			initEngine();
			break;
		}
		return true;
	}

	/**
	 * The runtime proxy is set before game_engine_init so the engine has it during init; ret stays
	 * 1 if any engine call throws. A null view or a thrown error sends status -6 and clears parsed
	 * so the session can be loaded again.
	 */
	private void initEngine() {
		int ret = 1;
		Throwable error = null;
		lifecycleTracker.onGameStart(gameInfo.gameId);
		try {
			gameEngine.game_engine_set_runtime_proxy(runtimeProxy);
			Logs.d("GamePlayer", "init str:" + gameInfo.json);
			gameEngine.game_engine_init(gameInfo.json != null ? gameInfo.json.toString() : null);
			gameView = gameEngine.game_engine_get_view();
			ret = 0;
		} catch (Throwable e) {
			error = e;
			e.printStackTrace();
		}
		if (ret == 0) {
			if (gameView != null) {
				//加载成功后，交给host进行attach操作
				hostProxy.attach(gameView,getState());
				Logs.d("GamePlayer", "game_engine_get_view");
			} else {
				notifyState(-6, 0, gameInfo.gameName, "mView is null");
				parsed = false;
			}
		} else {
			// The stack trace is flattened to one line and URL-encoded, e.g. "a\nb" becomes "a b"
			// then "a+b"; if encoding fails the one-line text is still sent.
			String errMsg = PlayerUtils.getStackTraceString(error);
			if (!TextUtils.isEmpty(errMsg)) {
				errMsg = errMsg.replace("\n", " ");
				try {
					errMsg = URLEncoder.encode(errMsg, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Logs.d("GamePlayer", "excetpion "+errMsg);
			}
			notifyState(-6, 0,
					gameInfo.gameName, errMsg);
			parsed =  false;
		}
	}

	/**
	 * Properties from the primary directory go in at top level; those from a distinct secondary
	 * directory (compared ignoring case, so "a" and "A" count as the same) are nested under
	 * "SoPluginInfo". Returns null with no install info or on any exception, including a
	 * non-String key or value.
	 */
	private JSONObject buildEngineInfo() {
		try {
			if (engineInstallInfo != null) {
				JSONObject engineInfo = new JSONObject();

				String primaryDir = engineInstallInfo.getPrimaryName();
				String secondaryDir = engineInstallInfo.getSecondaryName();
				Properties soProps = PlayerUtils.loadProperties(primaryDir, engineInstallInfo.name);
				if(soProps != null) {
					for(Map.Entry<Object, Object> each : soProps.entrySet()) {
						engineInfo.put((String)each.getKey(), (String)each.getValue());
					}
				}

				if(!TextUtils.isEmpty(secondaryDir) && !secondaryDir.equalsIgnoreCase(primaryDir)) {
					soProps = PlayerUtils.loadProperties(secondaryDir, engineInstallInfo.name);
					if(soProps != null) {
						JSONObject soInfo = new JSONObject();
						for(Map.Entry<Object, Object> each : soProps.entrySet()) {
							soInfo.put((String)each.getKey(), (String)each.getValue());
						}
						engineInfo.put("SoPluginInfo", soInfo);
					}
				}
				Logs.d("GamePlayer", "so pro"+engineInfo.toString());
				return engineInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Object callMethod(String name, Bundle args) {
		if ("x5gameframework_getEngineInfo".equals(name)) {
			JSONObject engineInfo = buildEngineInfo();
			return engineInfo;
		}
		if("x5gameframework_setQua".equals(name)) {
			return null;
		}
		if("x5gameframework_getStartStep".equals(name)) {
			JSONObject gameStartSteps = LifecycleTracker.stepsToJson(startSteps);
			return gameStartSteps;
		}
		if ("x5gameframework_getPluginVersion".equals(name)) {
			return getPluginVersion();
		}
		try {
			if (gameEngine != null)
				return gameEngine.game_engine_invoke_method(name, args);

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onStart() {
		Logs.d("GamePlayer", "GamePlayer.exit");
		lifecycleTracker.onExit();
		gameInfo.playTime = lifecycleTracker.getPlayTime();
		LifecycleTracker.save(appContext, gameInfo.playTime, lifecycleTracker);
		PlayerStatistics.getInstance().setPlayTime(gameInfo.playTime);
		stopGame();
		hostProxy.update(getState());
	}

	public void showLoadingView(int percent) {
		Logs.d("GamePlayer", "showLoadingViewForRuntimeLoadGame");
		// Status 7 is only sent once initEngine has obtained a view.
		if (gameView != null) {
			notifyState(7, percent, gameInfo.gameName, "");
		}
	}

	/**
	 * Runs the task inline on the main thread and posts it otherwise, so startSteps and host
	 * callbacks are only touched on the main thread.
	 */
	public void notifyState(int statusCode, int percent, String gameName, String desc) {
		StepNotifyTask task = new StepNotifyTask(this, statusCode, percent, gameName, desc);
		if(GameUtils.isMainThread()) {
			task.run();
		}else {
			handler.post(task);
		}
	}

	/**
	 * Always queued, so even a main-thread caller sees handleMessage run later, not inline.
	 */
	public void postMessage(int msg, Object obj) {
		Message m = handler.obtainMessage(msg);
		m.obj = obj;
		handler.sendMessage(m);
	}

	@Override
	public void setBridge(MessageBridge context) {
		this.engineContext = context;
		downloadHelper = new DownloadHelper(engineContext);
		eventHelper = new EventHelper(engineContext);
		reportHelper = new ReportHelper(engineContext);
	}

	@Override
	public void onStart(GameEngineInfo engineInfo) {
		// Stored at download start so getPluginVersion already has a label for the step reports
		// sent before onEngineReady.
		engineInstallInfo = engineInfo;
		notifyState(1, 0, engineInfo.getPath(), "");
	}

	@Override
	public void onFinish(GameEngineInfo engineInfo) {
		notifyState(2, (int)engineInfo.getTotalSize(), engineInfo.getPath(), "");
	}

	@Override
	public  void onCancel(GameEngineInfo engineInfo){}

	@Override
	public void onUpdate(GameEngineInfo engineInfo, int status) {
		notifyState(-5, 0, engineInfo.getPath(), "");
	}

	@Override
	public void onProgress(GameEngineInfo engineInfo, int progress) {
		notifyState(3, progress, engineInfo.getPath(), "");
	}

	@Override
	public void onFailed(GameEngineInfo engineInfo, int errorCode, int extraError) {
		Logs.d("GamePlayer", "onDownloadFail errorCode:" + errorCode + " extraErrorCode:" + extraError);
		// -2  下载中途用户主动取消
		if (errorCode != 0) {
			if (errorCode == -10) {// 磁盘空间不足
				Logs.d("GamePlayer", "GameEnginePlayer.onPrepareFinished no space");
				notifyState(-3, extraError, engineInfo.getPath(),
						String.valueOf(FileUtils.getFreeSpace(appContext)));
			} else {
				if(errorCode == -2) {
					notifyState(-1, extraError, engineInfo.getPath(), "canceled");
				}else {
					notifyState(-1, extraError, engineInfo.getPath(), "");
				}

			}
		}
	}

	@Override
	public void onResume(GameEngineInfo engineInfo) {
		notifyState(4,0, engineInfo.getPath(), "");
	}

	@Override
	public void onPause(GameEngineInfo engineInfo) {

	}

	@Override
	public void onEngineReady(GameEngineInfo engineInfo, IGameEngine engine) {
		Logs.d("GamePlayer", "onInstallSuccess "+engineInfo.toString());
		engineInstallInfo = engineInfo;
		runtimeProxy.setJarSoPath(engineInfo.getPrimaryName(), engineInfo.getSecondaryName());
		this.postMessage(MSG_INSTALL_GAME_ENGINE_FINISH, engine);
		notifyState(5, 0, engineInfo.getPath(), "");
	}

	@Override
	public void updateData(JSONObject data) {
		Logs.d("GamePlayer", "run:" + data);
		// Ignored while a parsed session exists. engineName, gameName, gameIconUrl and gameUrl are
		// required: a missing one throws, sends -2 and returns with parsed still false and only
		// the earlier fields filled.
		if (!parsed) {
			try {
				gameInfo.engineName = data.getString("engineName");
				gameInfo.gameId = data.optString("gameId");
				gameInfo.detailUrl = "http://game.example/h5Detail.html?gameId=" + gameInfo.gameId;
				
				String engineConfigJson = null;
				String engineName = gameInfo.engineName;
				//cocos-v2和cocos-v3使用cocos的配置
				if("cocos-v2".equals(engineName) || "cocos-v3".equals(engineName)) {
					// Only the config lookup key changes: for "cocos-v3" the config under "cocos"
					// is used while gameInfo.engineName stays "cocos-v3" for loading.
					engineName = "cocos";
				}
				if(GameEngineInfo.configMap != null && GameEngineInfo.configMap.containsKey(engineName)) {
					engineConfigJson = (String) GameEngineInfo.configMap.get(engineName);
				}
				boolean isRemote = (engineConfigJson != null && engineConfigJson.length() > 0);

				// localDebug takes precedence over a remote config.
				if (data.optBoolean("localDebug"))
					loadMode = 1;
				else if (isRemote) {
					loadMode = 2;
				}

				String orientation = data.optString("orientation");
				// Any other orientation leaves gameInfo.orientation unchanged.
				if (orientation.equals("portrait")) {
					gameInfo.orientation = orientation;
				} else if (orientation.equals("landscape")) {
					gameInfo.orientation = orientation;
				}

				gameInfo.gameName = data.getString("gameName");
				gameInfo.iconUrl = data.getString("gameIconUrl");
				gameInfo.url = data.getString("gameUrl");
				gameInfo.runUrl = data.optString("runUrl");
				parsed = true;
				gameInfo.json = new JSONObject(data.toString());
			} catch (JSONException e) {
				notifyState(-2, 0, gameInfo.gameName, e.getMessage());
				e.printStackTrace();
				return;
			}
			if(runtimeProxy == null) {
				runtimeProxy = new GamePlayerRuntimeProxy(this, appContext, gameInfo.engineName);
			}else {
				runtimeProxy.setGameDirName(gameInfo.engineName);
			}
			// Runs only once the data parsed; a parse error has been reported above.
			EngineManager.getInstance().loadEngine(appContext, gameInfo.engineName, this, loadMode);
		}
	}

	@Override
	public void setMuted(boolean muted) {
		try {
			JSONObject data = new JSONObject();
			if (muted)
				data.put("type", "hover_menu_show");
			else
				data.put("type", "hover_menu_hide");
			if (gameEngine != null) {
				gameEngine.game_engine_send_msg(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleRequest(PluginInfo pluginInfo, ValueCallback callback) {
		// Delegates only for a positive size and a version other than 1; the flag passed is true
		// for versions 2 and 3. Returns true only when delegated.
		if (rewardHandler != null && pluginInfo != null && pluginInfo.size > 0 && pluginInfo.version != 1) {
			rewardHandler.invoke(
					pluginInfo.size,
					(pluginInfo.version == 2 || pluginInfo.version == 3),
					this, callback);
			return true;
		}
		return false;
	}

	public void showGameView() {
		Logs.d("GamePlayer", "showGameView");
		// Status 8 is sent first, then the icon is fetched off the calling thread via
		// GamePlayerIconTask.
		notifyState(8, 0,
				gameInfo.gameName, "");
		TaskExecutor.execute(new GamePlayerIconTask(this));
	}

	public void showAd(int type) {
		Logs.d("GamePlayer", "showAd type:" + type);
		if (hostProxy != null) {
			hostProxy.onStatus(type);
		}
	}

	@Override
	public void reset() {
		Logs.d("GamePlayer", "openGameTopicCircle");
		// With no gameInfo.communityUrl the topic circle opens; otherwise gameInfo.communityUrl is dispatched to the
		// host.
		if(TextUtils.isEmpty(gameInfo.communityUrl)) {
			TopicCircleManager.getInstance().setPlayer(this);
			TopicCircleManager.getInstance().setGameId(gameInfo.gameId);
			TopicCircleManager.getInstance().fetchConfig();
		}else {
			if(hostProxy != null) {
				hostProxy.dispatch(gameInfo.communityUrl, getState());
			}

		}

	}

	public void showNetworkError() {
		Logs.d("GamePlayer", "showNetworkErrForLoadingGame");
		// Uses -2, the same code as a data parse failure.
		notifyState(-2, 0, gameInfo.gameName, "");
	}

	@Override
	public void onPause() {
		Logs.d("GamePlayer", "GameEngineProxy.onResume");
		if (gameEngine != null && paused) {
			gameEngine.game_engine_onResume();
		}
		paused = false;
		lifecycleTracker.onResume();
	}

	@Override
	public void onResume() {
		Logs.d("GamePlayer", "GamePlayer.reset");
		// Ends the whole session through stopGame rather than resuming.
		stopGame();
	}

	@Override
	public void onStop() {
		Logs.d("GamePlayer", "GameEngineProxy.onPause");
		// Pauses the engine and play-time tracking; the flag lets onPause resume later.
		if (gameEngine != null) {
			gameEngine.game_engine_onPause();
		}
		paused = true;
		lifecycleTracker.onPause();
		Logs.d("GamePlayer", "gameTime:" + gameInfo.playTime);
	}

	@Override
	public void onDestroy() {
		// The share payload is built from the current gameInfo; a JSONException leaves it partly
		// filled and it is still shared. Needs eventHelper from setBridge.
		JSONObject shareData = new JSONObject();
		try {
			shareData.put("title", gameInfo.gameName);
			shareData.put("description", "我正在玩"+gameInfo.gameName+"快来和我一块玩吧!");
			shareData.put("img_title", gameInfo.gameName);
			shareData.put("img_url", gameInfo.iconUrl);
			shareData.put("url", gameInfo.url);
			shareData.put("from_where", 18);
			shareData.put("type", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		eventHelper.share(shareData, null);
	}

	/**
	 * cancelLoad runs first because it needs the old engine name. Engine pause and stop errors are
	 * swallowed so teardown continues, detach gets the view before it is nulled, and gameInfo is
	 * replaced last.
	 */
	public void stopGame() {
		Logs.d("GamePlayer", "GameEngineProxy.onStop engineName:" + gameInfo.engineName);
		cancelLoad();
		if (gameEngine != null) {
			try {
				gameEngine.game_engine_onPause();
				gameEngine.game_engine_onStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			gameEngine = null;
		}
		SandboxRegistry.clear();
		hostProxy.detach(gameView,getState());
		parsed = false;
		engineContext = null;
		gameView = null;
		gameInfo = new GameSceneInfo();
	}

	/**
	 * Runs on a TaskExecutor thread and writes gameInfo.icon; an empty URL leaves the icon unset.
	 */
	void loadIcon() {
		String iconUrl = gameInfo.iconUrl;
		if (!TextUtils.isEmpty(iconUrl)) {
			gameInfo.icon = GameUtils.loadGameIcon(appContext, iconUrl);
		}
	}

	public GameEventListener getHostProxy() {
		return hostProxy;
	}

	public ReportHelper getReportHelper() {
		return reportHelper;
	}

	public EventHelper getEventHelper() {
		return eventHelper;
	}

	public DownloadHelper getDownloadHelper() {
		return downloadHelper;
	}

	@Override
	public void onSuccess() {
		if(gameEngine == null) {
			loadEngine();
		}else {
			try {
				JSONObject data = new JSONObject();
				data.put("type", "reload_game");
				gameEngine.game_engine_send_msg(data);
			} catch (JSONException e) {
			}

		}
	}

	@Override
	public void onFailure() {
		EngineManager.getInstance().stopLoad(gameInfo.engineName);
	}

	public void cancelLoad() {
		EngineManager.getInstance().stopLoad(gameInfo.engineName);
	}

	public void loadEngine() {
		EngineManager.getInstance().loadEngine(appContext, gameInfo.engineName, this, loadMode);
	}

	/**
	 * Returns the installed engine label, or "" before any download or engine-ready callback.
	 */
	public String getPluginVersion() {
		if (engineInstallInfo != null) {
			return engineInstallInfo.label;
		} else {
			return "";
		}
	}

	@Override
	public GameSceneInfo getSceneInfo() {
		return gameInfo;
	}

	@Override
	public JSONObject getState(){
		return gameInfo == null? null : gameInfo.state;
	}
}
