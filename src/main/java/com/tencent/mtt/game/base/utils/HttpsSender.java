/*
 * Queues requests on one daemon thread and runs them in order. Each run reads the server address,
 * POSTs the JSON body with the open id, qb id and session headers, and reports to the request's
 * callback. An untrusted connection ends in onRequestError. An HTTP status other than 200 or a
 * non-JSON answer ends in onRequestFailed without a retry. Any other I/O failure is tried once
 * more when the request allows it.
 */
package com.tencent.mtt.game.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.net.GameHttpsResponse;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends GameHttpsRequests: the request's JSON body is POSTed to the game hub's HTTPS address,
 * and the JSON answer goes to the request's callback, on the sender's own thread. The address is
 * a setting (key KEY_GAME_HTTPS_URL in the settings store); without one every request fails.
 */
public class HttpsSender {
	private static final String TAG = "GameHttpsSender";
	public static final String KEY_GAME_HTTPS_URL = "game_https_url";

	/** No server address is set. */
	public static final int ERR_NO_SERVER = -2;
	/** The server could not be reached. */
	public static final int ERR_NETWORK = -3;
	/** The answer was not JSON. */
	public static final int ERR_DECODE = -4;

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * A single thread runs requests one at a time in queue order, so a slow server delays every
	 * later request. The thread is a daemon, so it does not keep the process alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GameHttpsSender");
			t.setDaemon(true);
			return t;
		}
	});

	/** Queues the request; nothing happens for a null request. */
	public static void send(final GameHttpsRequest request) {
		if (request == null) {
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				execute(request);
			}
		});
	}

	/** The game hub's HTTPS address from the settings, "" when none is set. */
	public static String getServerUrl() {
		Context context = SdkContext.getContext();
		if (context == null) {
			return "";
		}
		return context.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(KEY_GAME_HTTPS_URL, "");
	}

	private static void execute(GameHttpsRequest request) {
		GameHttpsCallback callback = request.getCallback();
		// The address is read on every run, so a changed setting applies to the next request.
		String address = getServerUrl();
		if (TextUtils.isEmpty(address)) {
			request.setError(ERR_NO_SERVER, "no game HTTPS server address");
			if (callback != null) {
				callback.onRequestFailed(request);
			}
			return;
		}
		JSONObject body = request.getData() != null ? request.getData() : new JSONObject();
		// With retry enabled, only an I/O failure that is neither a TLS nor a status error is
		// retried: if attempt 1 fails, attempt 2 runs, and if that fails too the loop ends holding
		// the second error.
		int attempts = request.isRetryEnabled() ? 2 : 1;
		for (int attempt = 1; ; attempt++) {
			try {
				JSONObject answer = post(address, body, request);
				// Clears the error left by a failed first attempt before the success callback
				// runs.
				request.setError(0, "");
				if (callback != null) {
					callback.onRequestSucceeded(request, new GameHttpsResponse(answer));
				}
				return;
			} catch (SSLException e) {
				Logs.d(TAG, request + " untrusted connection: " + e);
				request.setError(ERR_NETWORK, String.valueOf(e));
				if (callback != null) {
					callback.onRequestError(request);
				}
				return;
			} catch (HttpStatusException e) {
				request.setError(e.status, "HTTP status " + e.status);
				break;
			} catch (JSONException e) {
				request.setError(ERR_DECODE, "answer is no JSON: " + e.getMessage());
				break;
			} catch (IOException e) {
				Logs.d(TAG, request + " attempt " + attempt + " failed: " + e);
				request.setError(ERR_NETWORK, String.valueOf(e));
				if (attempt >= attempts) {
					break;
				}
			}
		}
		// Reached after a status error, a decode error or a failed last attempt; the request's
		// error fields tell which.
		if (callback != null) {
			callback.onRequestFailed(request);
		}
	}

	/**
	 * Marks an answer other than 200 so execute can tell it apart from a transport failure and
	 * skip the retry.
	 */
	private static final class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status) {
			super("HTTP status " + status);
			this.status = status;
		}
	}

	private static JSONObject post(String address, JSONObject body, GameHttpsRequest request)
			throws IOException, JSONException {
		byte[] bytes = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Sets Content-Length to the UTF-8 byte count of the body, not its character count.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (!TextUtils.isEmpty(request.getOpenId())) {
				conn.setRequestProperty("Q-OpenId", request.getOpenId());
			}
			if (!TextUtils.isEmpty(request.getQbId())) {
				conn.setRequestProperty("Q-QBId", request.getQbId());
			}
			// Q-Session: 1 goes out when the flag is set, whether the caller set it or the
			// server's answer to an earlier exchange of this same request object did.
			if (request.isSessionFlag()) {
				conn.setRequestProperty("Q-Session", "1");
			}
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(status);
			}
			// The server keeps a session for this client when it says so.
			request.setSessionFlag("1".equals(conn.getHeaderField("Q-Session")));
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// Reads until the end of the stream. The whole answer is held in memory, then parsed
			// as UTF-8 JSON; a parse failure surfaces as JSONException.
			while ((n = in.read(chunk)) > 0) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
