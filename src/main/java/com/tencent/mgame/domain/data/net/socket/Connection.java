/*
 * Owns one TCP socket and two workers over it: a PacketWriter thread that drains a send queue into
 * the output stream, and a ReadLoop task that turns the input stream into framed packets for the
 * PacketListener. setConfig must come before connect, which closes any old socket, opens a new one
 * and then builds the workers. Listeners are stored here and pushed into each newly built worker.
 * I/O errors from reading or writing come back through notifyError, which closes everything before
 * telling the ErrorCallbacks.
 */
package com.tencent.mgame.domain.data.net.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class Connection {
	private String host;
	private int port;
	private Socket socket;
	private boolean connected;
	private PacketWriter writer;
	private ReadLoop reader;
	private OutputStream output;
	private InputStream input;
	private PacketListener packetListener;
	private SendListener sendListener;
	private ConnectionListener connectionListener;
	private CopyOnWriteArrayList listeners;
	private ConnectConfig config;
	public String name;
	public boolean logEnabled;
	private boolean keepAlive;

	public Connection() {
		host = null;
		port = 0;
		socket = null;
		connected = false;
		writer = null;
		reader = null;
		output = null;
		input = null;
		packetListener = null;
		sendListener = null;
		connectionListener = null;
		listeners = new CopyOnWriteArrayList();
		config = null;
		keepAlive = false;
		name = "";
		logEnabled = false;
	}

	private void startConnection() {

		boolean rebuild;
		rebuild = false;

		// Reached from connectTo only after close has nulled both workers, so new ones get built
		// there.
		if (writer == null || reader == null) {
			rebuild = true;
		}
		try {
			// Set before the read loop starts, which reads only while connected.
			connected = true;
			if (rebuild) {
				writer = new PacketWriter(this);
				reader = new ReadLoop(this);
			} else {
				writer.start();
				reader.start();
			}
			// New readers and writers start with no listeners, so the stored ones are applied
			// again here.
			if (packetListener != null) {
				setPacketListener(packetListener);
			}
			if (sendListener != null) {
				setSendListener(sendListener);
			}

		} catch (Exception e) {
			// On failure, each worker and stream is torn down in turn, ignoring close errors,
			// before the exception goes back to connectTo.
			if (writer != null) {
				try {
					writer.stop();
				} catch (Throwable t) {
				}
				writer = null;
			}
			if (reader != null) {
				try {
					reader.stop();
				} catch (Throwable t) {
				}
				reader = null;
			}
			if (input != null) {
				try {
					input.close();
				} catch (Throwable t) {
				}
				input = null;
			}
			if (output != null) {
				try {
					output.close();
				} catch (Throwable t) {
				}
				output = null;
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (Throwable t) {
				}
				socket = null;
			}
			connected = false;
			throw e;
		}
	}

	private void connectTo(ConnectConfig config) throws Exception {
		// Drops any earlier socket and workers so a repeated connect starts from nothing.
		close();
		host = config.getHost();
		port = config.getPort();

		try {
			socket = new Socket();
			InetSocketAddress address = new InetSocketAddress(host, port);

			if (socket != null) {
				socket.connect(address, config.getConnectTimeout());
				socket.setSoTimeout(config.getReadTimeout());

				input = socket.getInputStream();
				output = socket.getOutputStream();
			}
		} catch (IOException e) {
			if (connectionListener != null) {
				connectionListener.onFailed(e);
			}
			throw e;
		} catch (Exception e) {
			if (connectionListener != null) {
				connectionListener.onFailed(e);
			}
			throw e;
		} catch (Throwable throwable) {
			// Errors, unlike exceptions, are rethrown without calling onFailed.
			throw throwable;
		}
		try {
			startConnection();
			if (connectionListener != null) {
				// If this callback itself throws, the catch below reports that through onFailed as
				// well.
				connectionListener.startConnection();
			}
		} catch (Exception e) {
			if (connectionListener != null) {
				connectionListener.onFailed(e);
			}
			throw e;
		}
	}

	public void setConfig(ConnectConfig config) {
		this.config = config;
	}

	public void setPacketListener(PacketListener listener) {
		if (reader != null) {
			reader.setListener(listener);
		}
		packetListener = listener;
	}

	public void setSendListener(SendListener listener) {
		if (writer != null) {
			writer.setSendListener(listener);
		}
		sendListener = listener;
	}

	public void setConnectionListener(ConnectionListener listener) {
		connectionListener = listener;
	}

	/**
	 * Told after a read or write error has closed the connection.
	 */
	public void addErrorCallback(ErrorCallback callback) {
		if (!listeners.contains(callback)) {
			listeners.add(callback);
		}
	}

	/**
	 * The flag reaches the reader as lengthIncludesHeader, and it is kept so that ReadLoop.start
	 * applies it to readers built later.
	 */
	public void setKeepAlive(boolean keepAlive) {
		if (reader != null) {
			reader.setLengthIncludesHeader(keepAlive);
		}
		this.keepAlive = keepAlive;
	}

	/**
	 * Returns false when not connected, when the packet is null or when there is no writer;
	 * otherwise it may block while the writer's queue is full.
	 */
	public boolean send(Packet packet) {
		if (!isConnected() || packet == null || writer == null) {
			return false;
		}
		return writer.enqueue(packet);
	}

	/**
	 * Closes first, so callbacks already see isConnected false. It is reached from the read loop
	 * and from the writer thread, and a callback that throws does not stop the others.
	 */
	void notifyError(Exception e) {
		close();
		ErrorCallback callback;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			callback = (ErrorCallback) iterator.next();
			try {
				callback.onError(e);
			} catch (Throwable t) {
			}
		}

	}

	OutputStream getOutput() {
		return output;
	}

	InputStream getInput() {
		return input;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * connected drops first so send refuses new packets. The reader is stopped before its input is
	 * closed, so the read failure that close causes is not reported.
	 */
	protected synchronized void close() {
		connected = false;
		if (reader != null) {
			reader.stop();
			reader = null;
		}
		if (writer != null) {
			writer.stop();
			writer = null;
		}
		if (input != null) {
			try {
				input.close();
			} catch (Throwable t) {
			}
			input = null;
		}
		if (output != null) {
			try {
				output.close();
			} catch (Throwable t) {
			}
			output = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (Throwable t) {
			}
		}
	}

	public synchronized void reset() {
		if (reader != null && writer != null) {
			close();
		}
	}

	public ConnectConfig getConfig() {
		return config;
	}

	/**
	 * Needs setConfig beforehand; any Throwable from connecting is wrapped into an Exception.
	 */
	public void connect() throws Exception {
		try {
			connectTo(config);
		} catch (Exception e) {
			throw e;
		} catch (Throwable t) {
			throw new Exception(t);
		}
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

}
