/*
 * Keeps one GameDetailInfo per app id in memory and brings each up to date in two stages. A first
 * lookup starts an asynchronous read from GameDetailStore, and its onDetail result decides whether
 * the id needs a server fetch. Fetches go out through WupClient with at most 18 ids per request.
 * Three id lists (scheduled, queued, in flight) change only in dispatchMessage, which runs on
 * DetailHandler's thread; callbacks post messages to it. Answered ids are saved and reported to
 * PreloadManager, while unanswered or failed ids go back to the queue.
 */
package com.tencent.mgame.domain.data.game;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QBOpenWebAppDesc;
import com.tencent.mgame.MTT.QBOpenWebAppDescListReq;
import com.tencent.mgame.MTT.QBOpenWebAppDescListRsp;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GameDetailManager implements DetailCallback, WupCallback {
	/**
	 * Ids waiting for a refresh; they are sent only as filler when a batch is built.
	 */
	private List queuedIds;
	private List scheduledIds;
	/**
	 * Ids sent and not yet answered; scheduling and queueing skip them.
	 */
	private List inFlightIds;
	private Context context;
	private List cachedInfos;
	
	private Map detailCache;
	private static GameDetailManager instance = null;

	private HandlerThread thread;
	private Handler handler;

	private static final int MSG_CACHE2REFRESH = 2;
	private static final int MSG_SCHEDULE = 3;
	private static final int MSG_BATCH = 4;
	private static final int MSG_REFRESHLATER = 5;
	private static final int MSG_DONE = 6;

	public static synchronized GameDetailManager getInstance(Context context) {
		if (instance == null)
			instance = new GameDetailManager(context);

		return instance;
	}

	@Override
	public void onRequestFailed(WUPRequestBase request) {
		if (request == null)
			return;
		Object obj = request.getBindObject();

		if (obj == null || !(obj instanceof QBOpenWebAppDescListReq))
			return;

		QBOpenWebAppDescListReq req = (QBOpenWebAppDescListReq) obj;

		// 请求失败,放回待刷新队列
		Handler mHandler = this.handler;
		// Every id of the failed request returns to the queue, and PreloadManager is told the load
		// did not succeed.
		mHandler.obtainMessage(MSG_REFRESHLATER, new HashSet(req.appIds)).sendToTarget();

		int errorCode = request.getErrorCode();
		String errorMsg = request.getErrorMessage();
		onRequestError(errorCode, errorMsg);
	}

	@Override
	public void onResponse(WUPRequestBase request, WUPResponseBase response) {
		if (request == null || response == null)
			return;

		Object obj = request.getBindObject();

		if (obj == null || !(obj instanceof QBOpenWebAppDescListReq))
			return;

		QBOpenWebAppDescListReq req = (QBOpenWebAppDescListReq) obj;
		// appIds starts with every requested id. Each matched description moves its id from appIds
		// to doneIds, so any leftovers are ids the server gave no match for.
		Set appIds = new HashSet(req.appIds);
		Set doneIds = new HashSet();

		obj = response.get("stRsp");
		if (obj == null || !(obj instanceof QBOpenWebAppDescListRsp)) {
			Handler mHandler = this.handler;
			mHandler.obtainMessage(MSG_REFRESHLATER, new HashSet(req.appIds))
					.sendToTarget();
			return;
		}

		QBOpenWebAppDescListRsp rsp = (QBOpenWebAppDescListRsp) obj;
		// A non-zero result code sends the whole request back to the queue, the same as a
		// transport failure.
		if (rsp.resultCode != 0) {
			Handler mHandler = this.handler;
			mHandler.obtainMessage(MSG_REFRESHLATER, new HashSet(req.appIds))
					.sendToTarget();
			onRequestError(rsp.resultCode, rsp.message);
			return;
		}

		if (rsp.appDescs != null) {
			for (Object gameDet : rsp.appDescs) {
				QBOpenWebAppDesc ad = (QBOpenWebAppDesc) gameDet;
				if (ad == null || TextUtils.isEmpty(ad.appId))
					continue;
				GameDetailInfo detl = getDetail(ad.appId);
				if (detl.updateFromDesc(ad)) {
					appIds.remove(ad.appId);
					doneIds.add(ad.appId);
					// 更新后,要把信息缓存起来
					addCachedInfo(detl);
				}
			}
		}

		Handler mHandler = this.handler;

		// Both sets go to the handler thread, so the id lists are changed only there.
		if (!appIds.isEmpty()) {
			mHandler.obtainMessage(MSG_REFRESHLATER, appIds).sendToTarget();
		}
		if(!doneIds.isEmpty()) {
			mHandler.obtainMessage(MSG_DONE, doneIds).sendToTarget();
		}
	}
	
	private void onRequestError(int resultCode, String message) {
		PreloadManager.getInstance(context).onFinalReady(false);
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	// 最多缓存10个
	private void addCachedInfo(GameDetailInfo detl) {
		synchronized (cachedInfos) {
			// Once 10 entries are held, new ones are dropped rather than replacing old ones.
			if (cachedInfos.size() >= 10) return;
			cachedInfos.add(detl);
		}
	}
	
	private GameDetailManager(Context context) {
		this.context = context.getApplicationContext();
		cachedInfos = Collections.synchronizedList(new ArrayList());
		scheduledIds = new ArrayList();
		queuedIds = new ArrayList();
		inFlightIds = new ArrayList();
		detailCache = new HashMap();
		initHandler();
	}
	
	private void initHandler() {
		thread = new HandlerThread("GameDetailInfoManager");
		try {
			thread.start();
		} catch (Throwable e) {
			thread = null;
		}

		Looper looper;

		// If the worker thread cannot start, messages are handled on the main looper instead.
		if (thread != null)
			looper = thread.getLooper();
		else
			looper = Looper.getMainLooper();

		handler = new DetailHandler(this, looper);
	}

	/**
	 * On a miss this returns an empty info at once and starts a background load from
	 * GameDetailStore. The info's fields are filled in later through onDetail.
	 */
	public synchronized GameDetailInfo getDetail(String appId) {
		GameDetailInfo info = (GameDetailInfo)detailCache.get(appId);
		if (info == null) {
			info = new GameDetailInfo(appId);
			GameDetailStore.getInstance(context).loadDetail(appId, this);
		}
		detailCache.put(appId, info);
		return info;
	}
	
	/**
	 * The name only seeds a newly created info; an existing entry keeps its current name.
	 */
	public synchronized GameDetailInfo getDetailWithName(String appId, String name) {
		GameDetailInfo info = (GameDetailInfo)detailCache.get(appId);
		if (info == null) {
			info = new GameDetailInfo(appId, name);
			GameDetailStore.getInstance(context).loadDetail(appId, this);
		}
		detailCache.put(appId, info);
		return info;
	}
	
	public List getCachedInfos(int type) {
		return cachedInfos;
	}

	protected void dispatchMessage(int msg, Object obj) {
		switch (msg) {
		case MSG_CACHE2REFRESH:
			if (obj == null || !(obj instanceof GameDetailInfo))
				return;

			GameDetailInfo detail = (GameDetailInfo)obj;
			// Stale stored data: the id joins the queue once, unless a request for it is already
			// in flight.
			if (!inFlightIds.contains(detail.getAppId()) && !queuedIds.contains(detail.getAppId()))
				queuedIds.add(detail.getAppId());
			break;
		case MSG_SCHEDULE:
			if (obj == null || !(obj instanceof GameDetailInfo))
				return;

			detail = (GameDetailInfo)obj;
			// Missing data: the id is scheduled once and a batch is armed 50 ms out. Each schedule
			// arms another MSG_BATCH, but the first one to fire removes the rest.
			if (inFlightIds.contains(detail.getAppId()) || scheduledIds.contains(detail.getAppId()))
				return;
			
			scheduledIds.add(detail.getAppId());
			scheduleBatch(50);
			break;
		case MSG_REFRESHLATER:
			if (obj == null || !(obj instanceof Set))
				return;

			Set ids = (Set)obj;
			// The ids leave in-flight and join the end of the queue without duplicates, to be
			// retried as filler in a later batch.
			inFlightIds.removeAll(ids);
			Object[] arr = ids.toArray();
			for (Object one : arr) {
				if (!queuedIds.contains((String)one))
					queuedIds.add((String) one);
			}
			break;
		case MSG_BATCH:
			this.handler.removeMessages(MSG_BATCH);
			List batch = scheduledIds;
			scheduledIds = new ArrayList();

			// 用待刷新队列把批次补满到18的倍数
			while ((batch.size() % 18 != 0) && (!queuedIds.isEmpty())) {
				batch.add(queuedIds.remove(0));
			}

			while (!batch.isEmpty()) {
				QBOpenWebAppDescListReq req = new QBOpenWebAppDescListReq();
				req.requestKey = "ADR";
				req.appIds = new ArrayList();
				for (int i = 0; (i < 18) && (!batch.isEmpty()); ++i) {
					req.appIds.add((String) batch.remove(0));
				}

				WUPRequestBase request = new WUPRequestBase();
				request.setClassLoader(this.getClass().getClassLoader());
				request.setServerName("qbopenwebserver");
				request.setFuncName("getAppDescList");
				request.put("stReq", req);
				// The bound request object lets onRequestFailed and onResponse recover which ids were
				// asked for.
				request.setBindObject(req);
				request.setCallback(this);
				request.setNeedEncrypt(true);
				// In flight until MSG_DONE or MSG_REFRESHLATER hands them back.
				inFlightIds.addAll(req.appIds);
				WupClient.send(request);
			}
			break;
		case MSG_DONE:
			if (obj == null || !(obj instanceof Set))
				return;

			// PreloadManager hears of success only once nothing remains in flight. The finished
			// ids are then written to the database in the background.
			inFlightIds.removeAll((Set)obj);

			if (inFlightIds.isEmpty())
				PreloadManager.getInstance(context).onFinalReady(true);

			GameDetailStore.getInstance(context).saveAll((Set)obj);
			break;
		default:
			return;
		}
	}
	
	
	public void scheduleBatch(long delay) {
		Message msg = handler.obtainMessage(MSG_BATCH);
		if (delay <= 0) {
			msg.sendToTarget();
		} else {
			handler.sendMessageDelayed(msg, delay);
		}
	}
	
	// DetailCallback
	@Override
	public void onDetail(String appId, int refreshType, JSONObject json) {
		// 查询所得数据
		
		GameDetailInfo det = getDetail(appId);
		
		if (det == null) {
			return;
		}

		// A refreshType of -1 means no usable stored row, 0 means a row older than a day, and 1
		// means a fresh row. A row that yields no name is treated as -1.
		if (refreshType != -1) {
			boolean isOK = det.updateFromJson(json);
			if (!isOK) {
				refreshType = -1;
			}
		}

		// Stale rows wait in the queue, missing ones are fetched soon, and fresh ones are only
		// added to the cached list.
		if (refreshType == 0) {
			this.handler.obtainMessage(MSG_CACHE2REFRESH, det).sendToTarget();
		} else if (refreshType == -1) {
			handler.obtainMessage(MSG_SCHEDULE, det).sendToTarget();
		} else if (refreshType == 1) {
			addCachedInfo(det);
		}
	}
	
	/**
	 * 是否还有未完成的刷新
	 */
	public boolean hasPending() {
		return !scheduledIds.isEmpty() || !inFlightIds.isEmpty();
	}

}
