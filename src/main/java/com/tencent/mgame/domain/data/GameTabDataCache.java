/*
 * Keeps one cache of tab module data per type byte, fetched from the server into a synchronized
 * list that presenters read. requestData() sends a getTabData request at most once per ten minutes
 * while modules are held, and binds the account qbid to the request. onResponse validates the
 * reply and hands it to onDataArrived, which rejects it unless that qbid still matches the current
 * account. Accepted data replaces the module list, calls refresh(), and starts follow-up work:
 * detail fetches for every game item and a game request for each tag. Every failure goes through
 * onError; saveCache and loadCache move the list to and from a per-type file.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.MTT.QbgGetTabDataReq;
import com.tencent.mgame.MTT.QbgGetTabDataRsp;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.MTT.QbgTagItem;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.util.AppFileUtils;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameTabDataCache extends PresenterHost implements WupCallback{
	/**
	 * The tab type also picks the cache file name and decides whether PreloadManager is notified.
	 */
	private byte type;
	
	private List modules = null;
	/**
	 * Time of the last send in milliseconds. Any response or failure resets it to 0, so the next
	 * requestData() is not throttled.
	 */
	private long lastRequestTime = 0;
	private static Map sInstances;
	
	private GameTabDataCache(byte type) {
		this.type = type;
		modules = Collections.synchronizedList(new ArrayList());
	}
	/**
	 * Synchronized so callers asking for the same type share one instance. The byte key is boxed,
	 * so equal type values map to the same entry.
	 */
	public synchronized static GameTabDataCache getInstance(byte type) {
		if(sInstances==null)
			sInstances = Collections.synchronizedMap(new HashMap());
		
		GameTabDataCache inst = (GameTabDataCache)sInstances.get(type);
		if(inst==null) {
			inst = new GameTabDataCache(type);
			sInstances.put(type, inst);
		}
		
		return inst;
	}
	
	public QbgModuleData getModule(int moduleId) {
		if(modules==null) {
			requestData();
		}
		// Iterates a copy so a concurrent replacement of the list cannot break the loop, and
		// returns the first module with a matching id, or null.
		for(Iterator it=new ArrayList(modules).iterator(); it.hasNext(); ) {
			QbgModuleData md = (QbgModuleData)it.next();
			if(md.header.moduleId == moduleId) {
				return md;
			}
		}
		return null;
	}
	/**
	 * Returns the live synchronized list, not a copy, so callers iterating it need to hold its
	 * lock.
	 */
	public List getModules() {
		return modules;
	}
	
	protected void onError(int errCode, String errMsg) {
		// Only type 2 reacts to errors, by reporting to PreloadManager that secondary data is not
		// ready; other types ignore them.
		if(type==2) {
			PreloadManager.getInstance(MgameApplication.sContext).onSecondaryReady(false);
		}
	}
	@Override
	public void onRequestFailed(WUPRequestBase req)
	{
		// Clearing the timestamp lets the next requestData() retry at once.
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
		if(ret==null || !(ret instanceof QbgGetTabDataRsp)) {
			onError(-2, "data type doesn't match");
			return;
		}
		QbgGetTabDataRsp qbgRsp = (QbgGetTabDataRsp)ret;
		if(qbgRsp.retCode!=0) {
			onError(qbgRsp.retCode, qbgRsp.retMsg);
			return;
		}
		// The bind object is the qbid that requestData() attached; onDataArrived compares it with
		// the current account.
		Object request = req.getBindObject();
		if(request==null || !(request instanceof String)) {
			onError(-3, "qbid in request is empty");
			return;
		}
		onDataArrived(request.toString(), qbgRsp.moduleDataList);
	}
	
	protected void onDataArrived(String qbid, List definitions) {
		String currentQbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
		if(TextUtils.isEmpty(currentQbid)) {
			onError(-5, "qbid is empty at data arrival");
			return;
		}
		
		// Drops replies for an account that changed while the request was in flight.
		if(!currentQbid.equals(qbid)) {
			onError(-6, "qbid doesn't match at data arrival");
			return;
		}
		
		// An empty reply keeps the old modules instead of clearing them.
		if(definitions==null || definitions.size()==0) {
			onError(-7, "data is null");
			return;
		}
		
		// Clear and addAll run under the list's own lock, so readers that lock it never see a
		// half-filled list.
		synchronized(modules) {
			modules.clear();
			modules.addAll(definitions);
		}
		refresh();
		
		if(type==2) {
			PreloadManager.getInstance(MgameApplication.sContext).onSecondaryReady(true);
		}
		// The task runs through TaskExecutor and reads the modules after they have been replaced
		// above.
		TaskExecutor.execute(new GameItemSaveTask(this));
		
		// tag's games are also fetched at the same time
		for(Iterator it=new ArrayList(modules).iterator(); it.hasNext(); ) {
			QbgModuleData md = (QbgModuleData)it.next();
			if(md.tagItems!=null) {
				for(Iterator it2=md.tagItems.iterator(); it2.hasNext(); ) {
					QbgTagItem tag = (QbgTagItem)it2.next();
					TagGameIdsCache.getInstance(tag.tagId).requestGames();
				}
			}
		}
	}
	
	public void setModules(List modules) {
		if(modules!=null) {
			synchronized(this.modules) {
				this.modules.clear();
				this.modules.addAll(modules);
			}
			refresh();
		}
	}
	@Override
	public IBinder asBinder() {
		return null;
	}
	/**
	 * Collects game ids, not items. The size check runs after each add, so the result stops at 11
	 * ids; for example, modules of five games each give five, five, then one from the third
	 * module.
	 */
	public List getTopGameItems() {
		List items = new ArrayList();
		if(modules!=null) {
			// collects game ids across modules until more than 10 are gathered
			for(Iterator it=new ArrayList(modules).iterator(); it.hasNext(); ) {
				QbgModuleData md = (QbgModuleData)it.next();
				if(md.gameItems!=null) {
					for(Iterator it2=md.gameItems.iterator(); it2.hasNext(); ) {
						QbgGameItem gi = (QbgGameItem)it2.next();
						items.add(gi.gameId);
						if(items.size()>10)
							return items;
					}
				}
			}
		}
		return items;
	}
	
	/**
	 * Encodes the held modules as a QbgGetTabDataRsp with code 0 and an empty message into the
	 * file mgame_data_ plus the type. Nothing is written while the held list is empty.
	 */
	public void saveCache(List modules) {
		if(this.modules!=null && !this.modules.isEmpty()) {
			ArrayList arr = new ArrayList();
			arr.addAll(this.modules);
			QbgGetTabDataRsp qbgRsp = new QbgGetTabDataRsp(0, "", arr);
			byte[] datas = qbgRsp.toByteArray("UTF-8");
			AppFileUtils.writeBytes(new File(AppFileUtils.getDataCacheDir(), "mgame_data_"+type), datas);
		}
	}
	/**
	 * Decodes the per-type file into a new synchronized list and leaves the held modules
	 * untouched; a missing or unreadable file gives an empty list.
	 */
	public List loadCache() {
		List modules = Collections.synchronizedList(new ArrayList());
		File f = new File(AppFileUtils.getDataCacheDir(), "mgame_data_"+type);
		InputStream is = null;
		try
		{
			is = AppFileUtils.openForReading(f);
			// Reads the whole file into a buffer of its size; any exception while reading or
			// decoding is swallowed and an empty list is returned.
			ByteBuffer dd = ByteBuffer.allocate((int) f.length());
			// The buffer is sized from f.length() before reading; for example, a 300-byte file is
			// read in chunks of 128, 128 and 44 bytes.
			byte[] buf = new byte[128];
			int len;
			while((len=is.read(buf))>0) {
				dd.put(buf, 0, len);
			}
			// flip() moves the position back to 0 so the JCE stream reads from the start of the
			// bytes written.
			dd.flip();
			com.qq.taf.jce.JceInputStream iStream = new com.qq.taf.jce.JceInputStream(dd);
			iStream.setServerEncoding("UTF-8");
			QbgGetTabDataRsp qbgRsp = new QbgGetTabDataRsp();
			qbgRsp.readFrom(iStream);
			if(qbgRsp.moduleDataList!=null)
				modules.addAll(qbgRsp.moduleDataList);
		} catch(Exception e) {
		} finally {
			if(is!=null) {
				try {
					is.close();
				} catch(Exception e) {
				}
			}
		}
		return modules;
	}
	
	public List getAllGameItems() {
		List items = new ArrayList();
		if(modules!=null) {
			synchronized(modules) {
			// Holds the list lock for the whole walk because it iterates the live list, not a
			// copy.
			for(Iterator it=modules.iterator(); it.hasNext(); ) {
				QbgModuleData md = (QbgModuleData)it.next();
				if(md.gameItems!=null) {
					for(Iterator it2=md.gameItems.iterator(); it2.hasNext(); ) {
						QbgGameItem gi = (QbgGameItem)it2.next();
						items.add(gi);
					}
				}
			}
			}
		}
		return items;
	}
	
	public void requestData()
	{
		// Skips the send only when a request went out under ten minutes ago and modules are
		// non-empty. For example, a call five minutes after a send with modules loaded does
		// nothing, while an empty list never blocks a request.
		if(!(System.currentTimeMillis()-lastRequestTime<10*60*1000 && modules!=null && modules.size()>0)) {
			String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
			if(!TextUtils.isEmpty(qbid)) {
				QbgGetTabDataReq req = new QbgGetTabDataReq();
				req.appId = "ADR";
				req.openId =qbid;
				// Types 0, 1 and 2 map to the same tabType value; any other type falls back to 2.
				switch(type) {
				case 0:
					req.tabType = 0;
					break;
				case 1:
					req.tabType = 1;
					break;
				case 2:
					req.tabType = 2;
					break;
				default:
					req.tabType = 2;
					break;
				}
				
				WUPRequestBase rb = new WUPRequestBase();
				rb.setType(type);
				rb.setClassLoader(this.getClass().getClassLoader());
				rb.setServerName("qbopenwebserver");
				rb.setFuncName("getTabData");
				rb.put("stReq", req);
				rb.setCallback(this);
				rb.setNeedEncrypt(true);
				// Ties the reply to the qbid this request used, for the check in onDataArrived.
				rb.setBindObject(qbid);
				
				WupClient.send(rb);
				// The timestamp is set only after a send, so an empty qbid leaves throttling off.
				lastRequestTime = System.currentTimeMillis();
			}
		}
	}
}
