package com.tencent.x5gamesdk.common.wup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One WUP call: the servant and function it goes to, the named values it carries, and the
 * callback that hears how it ended. The caller's tag, type and bound object travel with it so
 * the callback can tell its requests apart. WupClient sends it and fills the error code and
 * message when it fails.
 */
public class WUPRequestBase {
	private String serverName = "";
	private String funcName = "";
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private WupCallback callback = null;
	private ClassLoader classLoader = null;
	private Object bindObject = null;
	private Object tag = null;
	private byte type = 0;
	private boolean needEncrypt = false;
	private boolean async = true;
	private int errorCode = 0;
	private String errorMessage = "";

	public WUPRequestBase() {
	}

	public WUPRequestBase(String serverName, String funcName) {
		this(serverName, funcName, null);
	}

	public WUPRequestBase(String serverName, String funcName, WupCallback callback) {
		setServerName(serverName);
		setFuncName(funcName);
		this.callback = callback;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName == null ? "" : serverName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName == null ? "" : funcName;
	}

	public String getFuncName() {
		return funcName;
	}

	/**
	 * A later value under the same name replaces the earlier one; values go out in the order
	 * they were first put.
	 */
	public void put(String name, Object value) {
		params.put(name, value);
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setCallback(WupCallback callback) {
		this.callback = callback;
	}

	public WupCallback getCallback() {
		return callback;
	}

	/** The loader the reply's structs are made with; the caller's own classes by default. */
	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setBindObject(Object bindObject) {
		this.bindObject = bindObject;
	}

	public Object getBindObject() {
		return bindObject;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public byte getType() {
		return type;
	}

	/**
	 * Asks for the body to be encrypted. The key exchange with the server is not known, so the
	 * client keeps the wish and sends the body as it is.
	 */
	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

	/** Every request runs on the WUP worker thread; the flag is kept for the callers that set it. */
	public void setAsync(boolean async) {
		this.async = async;
	}

	public boolean isAsync() {
		return async;
	}

	/**
	 * Why the request failed: a negative WupClient code (see WupClient.ERR_*), the HTTP status, or
	 * the non-zero return code of the server. 0 while it has not failed.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	void setError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
