package com.tencent.mtt.game.base.net;

import org.json.JSONObject;

/**
 * A JSON request to the game hub's HTTPS service: the service object and function it calls, the
 * JSON body, who sends it and where the outcome goes. type is the caller's own kind of request,
 * handed back with the outcome.
 */
public class GameHttpsRequest {
	private String obj = "";
	private String func = "";
	private JSONObject data = null;
	private byte type = 0;
	private GameHttpsCallback callback = null;
	private String openId = "";
	private String qbId = "";
	private Object tag = null;
	private boolean retryEnabled = true;
	private volatile boolean sessionFlag = false;
	private volatile int errorCode = 0;
	private volatile String errorMessage = "";

	public void setObj(String obj) {
		this.obj = obj;
	}

	public String getObj() {
		return obj;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getFunc() {
		return func;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public JSONObject getData() {
		return data;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	public void setCallback(GameHttpsCallback callback) {
		this.callback = callback;
	}

	public GameHttpsCallback getCallback() {
		return callback;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setQbId(String qbId) {
		this.qbId = qbId;
	}

	public String getQbId() {
		return qbId;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	/** true (the default): a request that could not reach the server is sent once more. */
	public void setRetryEnabled(boolean retryEnabled) {
		this.retryEnabled = retryEnabled;
	}

	public boolean isRetryEnabled() {
		return retryEnabled;
	}

	/** Set when the request goes out within a session the server has opened. */
	public void setSessionFlag(boolean sessionFlag) {
		this.sessionFlag = sessionFlag;
	}

	/** After a successful exchange: whether the server keeps a session for this client. */
	public boolean isSessionFlag() {
		return sessionFlag;
	}

	public void setError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "GameHttpsRequest[" + obj + "." + func + " type=" + type + "]";
	}
}
