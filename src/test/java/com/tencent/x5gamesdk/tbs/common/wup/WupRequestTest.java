/*
 * Sends WUP tab-data requests through WupRequestUtils.isWupRequestValid, which sends them as the
 * tests use it, to a WupServer on a free port. Every request shares one callback, which puts
 * either the response object or the request's Integer error code into outcomes; each test polls
 * that queue. setUp sets the app context, starts the server, writes its address to the settings
 * and installs WupRequestCallback. tearDown stops the server and resets the shared server list.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.IBinder;

import com.tencent.mgame.MTT.QbgGetTabDataReq;
import com.tencent.mgame.MTT.QbgGetTabDataRsp;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.serverlist.ServerListManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A WUP request built the way the data managers build theirs, sent through the client the way
 * start-up wires it (WupRequestCallback as the proxy, the address from the settings), to the
 * stand-in server answering from stubs/server/data/wup.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WupRequestTest {

	private WupServer server;
	/**
	 * Holds one entry per finished request: a WUPResponseBase on success, or the error code on
	 * failure.
	 */
	private final LinkedBlockingQueue<Object> outcomes = new LinkedBlockingQueue<Object>();

	private final WupCallback callback = new WupCallback() {
		@Override
		public void onResponse(WUPRequestBase request, WUPResponseBase response) {
			outcomes.add(response);
		}

		@Override
		public void onRequestFailed(WUPRequestBase request) {
			// The failure path delivers only the code, so the tests compare it with the client's
			// and the server's constants.
			outcomes.add(request.getErrorCode());
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	@Before
	public void setUp() throws Exception {
		SdkContext.appContext = RuntimeEnvironment.getApplication();
		server = new WupServer(new File("stubs/server/data/wup.json"));
		useServer("http://127.0.0.1:" + server.start(0));
		WupClient.setRequestCallback(new WupRequestCallback());
	}

	@After
	public void tearDown() {
		server.stop();
		// The server list is process-wide; the next test starts without one, as the app does.
		WupServerConfigs.serverListLoader = new ServerListManager(new WupServerListUpdater());
	}

	private static void useServer(String address) {
		// commit writes synchronously, so the next request already sees the new address.
		SdkContext.appContext.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(SettingsManager.KEY_WUP_PROXY_URL, address).commit();
	}

	private WUPRequest tabDataRequest(String function) {
		QbgGetTabDataReq req = new QbgGetTabDataReq();
		req.appId = "ADR";
		req.openId = "qb1000001";
		req.tabType = 2;
		// The servant and function together pick the answer the server gives; an unknown function
		// gives the server's error code.
		WUPRequest request = new WUPRequest("qbopenwebserver", function, callback);
		request.setClassLoader(getClass().getClassLoader());
		// The request's value is keyed "stReq", and the server's log exposes it under that key for
		// the asserts.
		request.put("stReq", req);
		return request;
	}

	@Test
	public void requestReachesTheServerAndTheReplyTheCallback() throws Exception {
		// The method returns true for this request and sends it; the answer arrives only through
		// the callback.
		assertTrue(WupRequestUtils.isWupRequestValid(tabDataRequest("getTabData")));

		Object outcome = outcomes.poll(30, TimeUnit.SECONDS);
		assertTrue(String.valueOf(outcome), outcome instanceof WUPResponseBase);
		WUPResponseBase response = (WUPResponseBase) outcome;
		assertEquals(Integer.valueOf(0), response.getReturnCode());
		QbgGetTabDataRsp rsp = (QbgGetTabDataRsp) response.get("stRsp");
		assertEquals(0, rsp.retCode);
		assertEquals(6, rsp.moduleDataList.size());
		// Index 1 of the six modules is the games module; the title and count come from the
		// server's data file.
		QbgModuleData games = (QbgModuleData) rsp.moduleDataList.get(1);
		assertEquals("Popular games", games.header.title);
		assertEquals(6, games.gameItems.size());
		assertNull(response.get("noSuchValue"));

		WupServer.Call call = server.getCalls().get(0);
		assertEquals("qbopenwebserver", call.servant);
		assertEquals("getTabData", call.function);
		QbgGetTabDataReq sent = (QbgGetTabDataReq) call.values.get("stReq");
		assertEquals("qb1000001", sent.openId);
		assertEquals(2, sent.tabType);
	}

	@Test
	public void unknownFunctionAndRefusedConnectionReachTheFailureCallback() throws Exception {
		// The server's non-zero return code becomes the request's error code.
		WupRequestUtils.isWupRequestValid(tabDataRequest("getNothing"));
		// A non-zero return code from the server reaches onRequestFailed, not onResponse.
		assertEquals(WupServer.NO_SUCH_FUNCTION, outcomes.poll(30, TimeUnit.SECONDS));

		// Binding port 0 and closing the socket gives a port that nothing is listening on, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		useServer("http://127.0.0.1:" + port);
		WupRequestUtils.isWupRequestValid(tabDataRequest("getTabData"));
		assertEquals(WupClient.ERR_NETWORK, outcomes.poll(30, TimeUnit.SECONDS));

		// Without any address nothing is sent, and the caller still hears of it.
		useServer("");
		WupRequestUtils.isWupRequestValid(tabDataRequest("getTabData"));
		assertEquals(WupClient.ERR_NO_SERVER, outcomes.poll(30, TimeUnit.SECONDS));
		// Each of the three requests gives exactly one outcome; nothing else arrives.
		assertNull(outcomes.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void serverListOfOnlyBlankEntriesKeepsTheWorkingAddressForTheNextRequest() throws Exception {
		// Read while the preference still holds the running server's address; this becomes the
		// list's only entry.
		String address = WupServerConfigs.getWupProxyAddress();
		useServer("");
		// With the preference cleared, only the server list can lead the request to the running
		// server.
		WupServerConfigs.updateServerList("wup", new ArrayList<String>(Arrays.asList(address)));
		// Nothing usable in it: a failed update, which keeps the list that works.
		WupServerConfigs.updateServerList("wup", new ArrayList<String>(Arrays.asList("", null)));

		WupRequestUtils.isWupRequestValid(tabDataRequest("getTabData"));
		Object outcome = outcomes.poll(30, TimeUnit.SECONDS);
		assertTrue(String.valueOf(outcome), outcome instanceof WUPResponseBase);
		assertEquals("getTabData", server.getCalls().get(0).function);
	}
}
