/*
 * Holds one process-wide login session for a circle service and turns it into cookie strings; it
 * also relays file-chooser results from an activity. login() builds an encrypted login request
 * from the current account and sends it with this object as the callback. onResponse stores the
 * session id, session key and user fields, and calls refresh() only when user info came back.
 * getCookies() returns five cookies once session id, key and user id are all non-empty; otherwise
 * it starts login() and returns null, so callers must ask again later. clearLoginInfo() blanks
 * those three fields, which makes the next getCookies() log in again.
 */
package com.tencent.mgame.domain.data;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.circle.ClientInfo;
import com.tencent.mgame.domain.data.circle.LoginReq;
import com.tencent.mgame.domain.data.circle.LoginRsp;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

public class CircleLoginManager extends PresenterHost implements WupCallback
{
	private static CircleLoginManager sInstance;
	public synchronized static CircleLoginManager getInstance() {
		if(sInstance==null) {
			sInstance = new CircleLoginManager();
		}
		return sInstance;
	}
	

	private ValueCallback fileChooserCallback;
	/**
	 * Forwards only a non-null result URI to the registered callback. requestCode and resultCode
	 * are not checked, and the callback stays registered after use, so later results reach it too.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data==null || fileChooserCallback==null)
			return;
		
		Uri uri = data.getData();
		if(uri==null)
			return;
		
		fileChooserCallback.onReceiveValue(uri);
	}
	public void setFileChooserCallback(ValueCallback cb) {
		this.fileChooserCallback = cb;
	}
	
	
	private String userId;
	private String sessionKey;
	private String accessToken;
	private String faceIcon;
	private String nickname;
	@Override
	public void onRequestFailed(WUPRequestBase req)
	{
	}
	@Override
	public void onResponse(WUPRequestBase req, WUPResponseBase rsp)
	{
		if(req==null || rsp==null)
			return;
		Object ret = rsp.get("stRsp");
		if(ret==null || !(ret instanceof LoginRsp)) 
			return;
		LoginRsp qbgRsp = (LoginRsp)ret;
		
		// accessToken holds the session id and sessionKey holds the session key; getCookies()
		// sends both as cookies.
		accessToken = qbgRsp.session.sessionId;
		sessionKey = qbgRsp.session.sessionKey;
		if(qbgRsp.userInfo!=null) {
			// userId has the form accountType:openId; for example, type 1 and openId abc give
			// 1:abc.
			userId = qbgRsp.userInfo.accountType+":"+qbgRsp.userInfo.openId;
			faceIcon = qbgRsp.userInfo.avatar;
			nickname = qbgRsp.userInfo.nickname;
			refresh();
		}
	}
	@Override
	public IBinder asBinder() {
		return null;
	}
	
	public void login() {
		AccountInfo info = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
		if(info==null)
			return;
		
		try
		{
			LoginReq req = new LoginReq();
			// Account type 1 maps to 1 and every other type to 2. For type 1 the uin is the user
			// id and openKey is empty; for other types extra is the id and the uin goes into
			// openKey.
			req.accountType = info.type==1 ? 1 : 2;
			req.userId = info.type==1 ? info.uin : info.extra;
			req.clientType = 1;
			req.openKey = info.type==1 ? "" : info.uin;
			// The request's sessionKey and pushToken fields carry the account nickname and avatar.
			req.sessionKey = info.nickName;
			req.pushToken = info.avatar;
			req.clientInfo = new ClientInfo();
			req.clientInfo.deviceId = GuidManager.getInstance().getGuid();
			req.clientInfo.packageName = ClientIdentity.getPackageName();
			req.clientInfo.appVersion = ClientIdentity.getVersionName(MgameApplication.sContext);
			req.extra = info.openKey;
			
			WUPRequestBase rb = new WUPRequestBase();
			rb.setClassLoader(this.getClass().getClassLoader());
			rb.setServerName("circle");
			rb.setFuncName("login");
			rb.put("stReq", req);
			rb.setCallback(this);
			rb.setNeedEncrypt(true);
			WupClient.send(rb);
		} catch(Exception e) { }
	}
	
	public void clearLoginInfo() {
		accessToken = "";
		sessionKey = "";
		userId = "";
	}
	
	public String[] getCookies()
	{
		String[] cookies;
		// Face icon and nickname are not part of this check; they are only URL-encoded when the
		// cookies are built.
		if(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(userId)) {
			cookies = null;
			login();
		} else {
			cookies = new String[]{
					String.format("c_sk=%s", sessionKey), 
					String.format("c_sa=%s", accessToken), 
					String.format("c_user=%s", userId),
					String.format("tag_faceIcon=%s", UrlUtils.urlEncode(faceIcon)),
					String.format("tag_nickname=%s", UrlUtils.urlEncode(nickname)),
					};
		}
		return cookies;
	}
}
