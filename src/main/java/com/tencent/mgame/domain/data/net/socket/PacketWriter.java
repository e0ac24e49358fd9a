/*
 * Sends packets on its own daemon thread: enqueue puts packets in a fair queue of 500, run takes
 * them one at a time, and writePacket writes and flushes each one under a lock on the output
 * stream. stop sets a flag and interrupts the thread, so the loop ends at its next check; packets
 * still queued are not written.
 */
package com.tencent.mgame.domain.data.net.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class PacketWriter implements Runnable {

	private final BlockingQueue queue;
	private Thread thread;
	private OutputStream output;
	private volatile boolean stopped;
	private Connection connection;
	private SendListener sendListener;

	protected PacketWriter(Connection connection) {
		super();
		queue = new ArrayBlockingQueue(500, true);
		thread = null;
		output = null;
		stopped = false;
		this.connection = null;
		sendListener = null;
		this.connection = connection;
		start();
	}

	/**
	 * Takes the connection's current output stream, so it must run after the socket streams exist.
	 */
	protected void start() {
		output = connection.getOutput();
		stopped = false;
		thread = new Thread(this, "Packet Writer");
		thread.setDaemon(true);
		thread.start();
	}

	public void setSendListener(SendListener listener) {
		sendListener = listener;
	}

	/**
	 * put blocks while the queue is full; an interrupt during that wait makes it return false.
	 */
	public boolean enqueue(Packet packet) {
		if (stopped) {
			return false;
		}
		try {
			queue.put(packet);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public void stop() {
		stopped = true;
		thread.interrupt();
	}

	public void writePacket(Packet packet) {
		boolean sendSuccess;
		sendSuccess = false;
		synchronized (output) {
			try {
				output.write(packet.getData());
				output.flush();
				PacketCallback callback = packet.getCallback();
				if (callback != null) {
					callback.onPacket(packet);
				}
				sendSuccess = true;
			} catch (IOException e) {
				// An I/O error closes the whole connection through notifyError, which also stops
				// this writer, and then the failed packet is reported. Other exceptions only
				// report it, and other throwables produce no callback.
				connection.notifyError(e);
				if (sendListener != null) {
					sendListener.onSendFailed(packet, e);
				}
				sendSuccess = false;
			} catch (Exception e) {
				if (sendListener != null) {
					sendListener.onSendFailed(packet, e);
				}
				sendSuccess = false;
			} catch (Throwable t) {
			}
			// onSent fires only after the write, the flush and the packet callback all succeed.
			if (sendSuccess && sendListener != null) {
				sendListener.onSent(packet);
			}
		}
	}

	@Override
	public void run() {

		while (!stopped) {
			try {
				Packet packet = (Packet) queue.take();
				if (packet != null) {
					writePacket(packet);
				}
			} catch (InterruptedException e) {
			}
		}

	}
}
