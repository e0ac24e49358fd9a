/*
 * Keeps one cache of game items per tag id, fetched from the server into a synchronized list.
 * requestGames() sends a request at most once per ten minutes while games are held, and attaching
 * a presenter also triggers it. onResponse validates the reply and passes its items to
 * onGamesArrived. That method replaces the list, asks GameDetailManager for each game's detail,
 * and calls refresh(). Errors go to onError, which is empty here but protected, so subclasses can
 * override it.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.MTT.QbgGetGameIdsByTagIdReq;
import com.tencent.mgame.MTT.QbgGetGameIdsByTagIdRsp;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TagGameIdsCache extends PresenterHost implements WupCallback
{
	private String tagId;
	
	private List games = null;
	private long lastRequestTime = 0;
	private static Map sInstances;
	
	private TagGameIdsCache(String tagId) {
		this.tagId = tagId;
		games = Collections.synchronizedList(new ArrayList());
	}
	/**
	 * Synchronized because the map is a plain HashMap; equal tag id strings share one instance.
	 */
	public synchronized static TagGameIdsCache getInstance(String tagId) {
		if(sInstances==null)
			sInstances = new HashMap();
		
		TagGameIdsCache inst = (TagGameIdsCache)sInstances.get(tagId);
		if(inst==null) {
			inst = new TagGameIdsCache(tagId);
			sInstances.put(tagId, inst);
		}
		
		return inst;
	}	
	public List getGames() {
		return games;
	}
	
	protected void onError(int errCode, String errMsg)
	{
	}
	
	@Override
	public synchronized void attachPresenter(Presenter p) {
		super.attachPresenter(p);
		requestGames();
	}
	
	@Override
	public void onRequestFailed(WUPRequestBase req)
	{
		// Resetting the timestamp lets a later call retry without waiting ten minutes.
		lastRequestTime = 0;
		if(req==null) {
			onError(-4, "request is null");
			return;
		}
		onError(req.getErrorCode(), req.getErrorMessage());
	}
	@Override
	public void onResponse(WUPRequestBase req, WUPResponseBase rsp)
	{
		lastRequestTime = 0;
		if(req==null || rsp==null) {
			onError(-1, "response is empty");
			return;
		}
		Object ret = rsp.get("stRsp");
		if(ret==null || !(ret instanceof QbgGetGameIdsByTagIdRsp)) {
			onError(-2, "data type doesn't match");
			return;
		}
		QbgGetGameIdsByTagIdRsp qbgRsp = (QbgGetGameIdsByTagIdRsp)ret;
		if(qbgRsp.retCode!=0) {
			onError(qbgRsp.retCode, qbgRsp.retMsg);
			return;
		}
		onGamesArrived(qbgRsp.gameItems);
	}
	
	protected void onGamesArrived(List gameItems) {
		// An empty reply keeps the games already held.
		if(gameItems==null || gameItems.size()==0)
			return;
		
		games.clear();
		games.addAll(gameItems);
		for(Iterator it2=gameItems.iterator(); it2.hasNext(); ) {
			QbgGameItem gi = (QbgGameItem)it2.next();
			GameDetailManager.getInstance(MgameApplication.sContext).getDetailWithName(gi.gameId, gi.gameName);
		}
		refresh();
	}
	@Override
	public IBinder asBinder() {
		return null;
	}
	
	public void requestGames()
	{
		// Skips the send only when the last send was under ten minutes ago and games is non-empty;
		// with no games held, every call that finds a qbid sends a request.
		if(!(System.currentTimeMillis()-lastRequestTime<10*60*1000 && games!=null && games.size()>0)) {
			String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
			if(!TextUtils.isEmpty(qbid)) {
				QbgGetGameIdsByTagIdReq req = new QbgGetGameIdsByTagIdReq();
				req.appId = "ADR";
				req.openId =qbid;
				req.tagId = tagId;
				req.pageNo = -1;
				req.pageSize = 0;
				
				WUPRequestBase rb = new WUPRequestBase();
				rb.setClassLoader(this.getClass().getClassLoader());
				rb.setServerName("qbopenwebserver");
				rb.setFuncName("getGameIdsByTagId");
				rb.put("stReq", req);
				rb.setCallback(this);
				rb.setNeedEncrypt(true);
				rb.setBindObject(qbid);
				WupClient.send(rb);
				
				// The timestamp is set only after sending, so a missing qbid leaves the next call
				// unthrottled.
				lastRequestTime = System.currentTimeMillis();
			}
		}
	}
}
