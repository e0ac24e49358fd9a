/*
 * Runs PacketReader.readPacket repeatedly on a TaskExecutor task. Each start builds a fresh reader
 * from the connection's config version, input stream and keep-alive flag. stop only sets a flag
 * that is checked between frames, so a read that is blocked ends when the connection closes its
 * input.
 */
package com.tencent.mgame.domain.data.net.socket;

import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.io.IOException;

class ReadLoop {
	private Connection connection;
	private PacketReader reader;
	// Set to true once the loop has been asked to stop.
	private volatile boolean running;

	protected ReadLoop(Connection connection) {
		super();
		this.connection = null;
		reader = null;
		running = false;
		this.connection = connection;
		start();
	}

	protected void start() {
		reader = new PacketReader(connection.getConfig().getVersion());
		reader.setInputStream(connection.getInput());
		reader.setLengthIncludesHeader(connection.isKeepAlive());
		running = false;
		TaskExecutor.execute(new ReadLoopTask(this));
	}

	public void setListener(PacketListener listener) {
		if (reader != null) {
			reader.setListener(listener);
		}
	}

	public void setLengthIncludesHeader(boolean lengthIncludesHeader) {
		if (reader != null) {
			reader.setLengthIncludesHeader(lengthIncludesHeader);
		}
	}

	public void stop() {
		running = true;
	}

	/**
	 * Reads frames until stopped or disconnected; each read blocks until data arrives.
	 */
	void readLoop() {
		try {
			while (!running && reader != null && connection.isConnected()) {
				reader.readPacket();
			}
		} catch (IOException e) {
			// A failure after stop comes from close shutting the stream and is not reported. Any
			// other I/O error, including a socket read timeout, closes the connection through
			// notifyError, while other exceptions end the loop silently.
			if (!running) {
				connection.notifyError(e);
			}
		} catch (Exception e) {
		}
	}
}
