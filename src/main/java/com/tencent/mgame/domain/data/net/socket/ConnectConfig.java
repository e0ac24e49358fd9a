/*
 * Settings for one socket connection: host and port, connect and read timeouts in milliseconds
 * handed to Socket, a retry count, and a version that ReadLoop uses as the frame header size in
 * bytes.
 */
package com.tencent.mgame.domain.data.net.socket;

public class ConnectConfig {

	private String host;

	private int port;

	/**
	 * Both timeouts default to 120000 ms, which is two minutes; the read timeout has no setter.
	 */
	private int connectTimeout = 120000;

	private int readTimeout = 120000;

	private int maxRetries = 1;

	/**
	 * The default of 2 selects 2-byte length prefixes in PacketReader, and 4 selects 4-byte
	 * prefixes.
	 */
	private int version = 2;

	public ConnectConfig(String host, int port, int version) {
		super();
		this.host = host;
		this.port = port;
		this.version = version;
	}

	public String getHost() {
		return host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getVersion() {
		return version;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

}
