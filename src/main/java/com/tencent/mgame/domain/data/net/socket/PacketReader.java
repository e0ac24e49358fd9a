/*
 * Reads one length-prefixed frame per readPacket call and hands its bytes to a PacketListener as a
 * Packet. The prefix is a 2-byte unsigned or 4-byte signed length that counts its own header
 * bytes. The listener's isLengthValid decides whether a frame is delivered, and refused frames are
 * read past so the stream stays aligned. setInputStream must come first, because readPacket
 * returns at once while no stream is set.
 */
package com.tencent.mgame.domain.data.net.socket;

import com.tencent.x5gamesdk.common.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PacketReader {

	private InputStream input;
	private DataInputStream  dataInput;
	private PacketListener listener;
	private int headerSize;
	private boolean lengthIncludesHeader;

	/**
	 * The header size falls back to 2 when given zero or a negative value; ReadLoop passes the
	 * config version here.
	 */
	public PacketReader(int headerSize) {
		input = null;
		dataInput = null;
		listener = null;
		this.headerSize = 2;
		lengthIncludesHeader = false;
		if (headerSize > 0) {
			this.headerSize = headerSize;
		}
	}

	public void readPacket() throws IOException {
		if (dataInput == null) {
			return;
		}
		int length = 0;
		// For example, header size 2 and prefix 10 leave 8 body bytes. Any size other than 2 or 4
		// leaves length at 0, which the length checks below then reject.
		if (headerSize == 2) {
			length = dataInput.readUnsignedShort();
		} else if (headerSize == 4) {
			length = dataInput.readInt();
		}
		if (listener != null && listener.isLengthValid(length)) {
			if (length < headerSize) {
				throw new IOException("Invalid packet length: " + length);
			}
			byte data[] = null;
			// The length prefix counts the header bytes too; optionally rebuild the header in front of the body.
			if (lengthIncludesHeader) {
				// With prefix 10 and header size 2, the array has 10 bytes: the body goes into
				// bytes 2 to 9 and the rebuilt header into bytes 0 and 1.
				data = new byte[length];
				dataInput.readFully(data, headerSize, length - headerSize);
				byte header[] = new byte[headerSize];
				if (headerSize == 2) {
					ByteUtils.putShort(header, 0, (short) length);
				} else if (headerSize == 4) {
					ByteUtils.putUnsignedInt(header, 0, (long) length);
				}
				System.arraycopy(header, 0, data, 0, headerSize);
			} else {
				// Without the flag, the Packet holds only the 8 body bytes.
				data = new byte[length - headerSize];
				dataInput.readFully(data, 0, length - headerSize);
			}
			if (listener != null) {
				// Listener exceptions are swallowed so a failing handler does not end the read
				// loop.
				try {
					listener.onPacket(new Packet(data));
				} catch (Throwable e) {
				}
			}
		} else {
			// A frame nobody takes is read past, so the next frame starts in step. A length
			// shorter than the header means the stream is out of step.
			if (length < headerSize) {
				throw new IOException("Invalid packet length: " + length);
			}
			skipFully(length - headerSize);
		}
	}

	/**
	 * Reads and discards count bytes through a 4096-byte buffer; 10000 bytes take at least three
	 * reads, and the stream ending early raises an error.
	 */
	private void skipFully(int count) throws IOException {
		byte[] buffer = new byte[4096];
		while (count > 0) {
			int read = dataInput.read(buffer, 0, Math.min(buffer.length, count));
			if (read < 0) {
				throw new IOException("Stream ended inside a frame");
			}
			count -= read;
		}
	}

	public void setListener(PacketListener listener) {
		this.listener = listener;
	}

	public void setInputStream(InputStream input) {
		this.input = input;
		this.dataInput = new DataInputStream(this.input);
	}

	public void setLengthIncludesHeader(boolean lengthIncludesHeader) {
		this.lengthIncludesHeader = lengthIncludesHeader;
	}

}
