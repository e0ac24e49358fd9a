package com.tencent.x5gamesdk.common.wup;

import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.wup.proxy.IWUPClientProxy;
import com.tencent.x5gamesdk.tbs.common.wup.MultiWUPRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends WUP requests: each becomes a UniPacket (servant, function, named values) that is POSTed
 * to the address the host's IWUPClientProxy gives; the reply packet is decoded and handed to the
 * request's callback on a worker thread. A request that cannot be sent, whose server cannot be
 * reached (after one try of the proxy's next address), that gets a status other than 200 or a
 * reply that does not decode, or whose reply carries a non-zero return code, ends in
 * onRequestFailed with the error code and message set on the request.
 */
public class WupClient {
	private static final String TAG = "WupClient";

	/** No servant or function name. */
	public static final int ERR_INVALID_REQUEST = -1;
	/** No server address is known. */
	public static final int ERR_NO_SERVER = -2;
	/** The server could not be reached or the exchange broke off. */
	public static final int ERR_NETWORK = -3;
	/** The reply is not a packet. */
	public static final int ERR_DECODE = -4;

	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 20000;

	private static volatile IWUPClientProxy proxy = null;
	private static final AtomicInteger requestIds = new AtomicInteger(1);
	private static final ExecutorService worker = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "WupClient-" + count.getAndIncrement());
			t.setDaemon(true);
			return t;
		}
	});

	public static void setRequestCallback(IWUPClientProxy clientProxy) {
		proxy = clientProxy;
	}

	/**
	 * Queues the request; false when it is null or names no servant or function (a named one
	 * then fails through its callback).
	 */
	public static boolean send(final WUPRequestBase request) {
		if (request == null) {
			return false;
		}
		final boolean valid = !TextUtils.isEmpty(request.getServerName()) && !TextUtils.isEmpty(request.getFuncName());
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					execute(request);
				} else {
					fail(request, ERR_INVALID_REQUEST, "no servant or function name");
				}
			}
		});
		return valid;
	}

	/** Sends each request of the batch; false when any of them could not be queued. */
	public static boolean send(MultiWUPRequest requests) {
		if (requests == null) {
			return false;
		}
		boolean all = true;
		for (WUPRequestBase request : requests.getRequests()) {
			all &= send(request);
		}
		return all;
	}

	private static void execute(WUPRequestBase request) {
		IWUPClientProxy host = proxy;
		if (host != null) {
			host.onRequest(request);
		}
		String address = host == null ? null : host.getWupProxyAddress();
		if (TextUtils.isEmpty(address)) {
			fail(request, ERR_NO_SERVER, "no WUP server address");
			return;
		}

		byte[] body;
		try {
			body = encode(request);
		} catch (RuntimeException e) {
			fail(request, ERR_INVALID_REQUEST, "cannot encode: " + e.getMessage());
			return;
		}

		HttpResult result;
		try {
			result = post(address, body, host.getGuid());
		} catch (IOException e) {
			String next = host.getNextWupProxyAddress(address);
			if (TextUtils.isEmpty(next) || next.equals(address)) {
				fail(request, ERR_NETWORK, String.valueOf(e));
				return;
			}
			try {
				result = post(next, body, host.getGuid());
			} catch (IOException e2) {
				fail(request, ERR_NETWORK, String.valueOf(e2));
				return;
			}
		}
		if (result.status != HttpURLConnection.HTTP_OK) {
			fail(request, result.status, "HTTP status " + result.status);
			return;
		}

		WUPResponseBase response;
		try {
			UniPacket packet = new UniPacket();
			packet.setEncodeName("UTF-8");
			if (request.getClassLoader() != null) {
				packet.setClassLoader(request.getClassLoader());
			}
			packet.decode(result.body);
			response = new WUPResponseBase(packet);
		} catch (RuntimeException e) {
			fail(request, ERR_DECODE, "cannot decode the reply: " + e.getMessage());
			return;
		}
		Integer ret = response.getReturnCode();
		if (ret != null && ret.intValue() != 0) {
			fail(request, ret.intValue(), "return code " + ret);
			return;
		}

		host.onResponse(request, response);
		WupCallback callback = request.getCallback();
		if (callback != null) {
			try {
				callback.onResponse(request, response);
			} catch (Throwable t) {
				Logs.e(TAG, t);
			}
		}
	}

	private static byte[] encode(WUPRequestBase request) {
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.setRequestId(requestIds.getAndIncrement());
		packet.setServantName(request.getServerName());
		packet.setFuncName(request.getFuncName());
		for (Map.Entry<String, Object> param : request.getParams().entrySet()) {
			packet.put(param.getKey(), param.getValue());
		}
		return packet.encode();
	}

	private static final class HttpResult {
		int status;
		byte[] body;
	}

	private static HttpResult post(String address, byte[] body, String guid) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "application/multipart-formdata");
			if (!TextUtils.isEmpty(guid)) {
				conn.setRequestProperty("Q-GUID", guid);
			}
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			HttpResult result = new HttpResult();
			result.status = conn.getResponseCode();
			if (result.status == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					data.write(buf, 0, n);
				}
				in.close();
				result.body = data.toByteArray();
			}
			return result;
		} finally {
			conn.disconnect();
		}
	}

	private static void fail(WUPRequestBase request, int code, String message) {
		Logs.d(TAG, request.getServerName() + "." + request.getFuncName() + " failed: " + code + " " + message);
		request.setError(code, message);
		WupCallback callback = request.getCallback();
		if (callback != null) {
			try {
				callback.onRequestFailed(request);
			} catch (Throwable t) {
				Logs.e(TAG, t);
			}
		}
	}
}
