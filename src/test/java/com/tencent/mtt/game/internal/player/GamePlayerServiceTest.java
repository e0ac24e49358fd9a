/*
 * Drives GamePlayerService's game-facing calls end to end under Robolectric. A HostBridge records
 * every host call and answers with canned JSON. Each test calls one service method with an Answers
 * collector, then checks the JSON answer against the WUP calls and HTTPS requests the local
 * servers logged. setUp must run before any service call, because it starts both servers on free
 * ports and writes their addresses into the preferences the library reads. Tests that need an
 * account first go through login; the later calls for the same appId rely on it.
 */
package com.tencent.mtt.game.internal.player;

import static com.tencent.mgame.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;
import com.tencent.h5game.sdk.PayResult;
import com.tencent.mgame.AppRunner;
import com.tencent.mgame.stubserver.GameHttpsServer;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.mtt.game.api.JsonResponse;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.base.utils.HttpsSender;
import com.tencent.mtt.game.base.wup.GetFriendRequest;
import com.tencent.mtt.game.base.wup.LoginGameCenterRequest;
import com.tencent.mtt.game.base.wup.WupRequest;
import com.tencent.mtt.game.internal.callback.RechargeDialog;
import com.tencent.mtt.game.internal.login.AccountManager;
import com.tencent.mtt.game.internal.recharge.RechargeManager;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;
import com.tencent.x5gamesdk.tbs.common.wup.WupRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The game library's jobs as a running game asks for them: through GamePlayerService (its
 * MessageBridge methods) with a GameBridge that answers as the host does, down to the WUP and
 * game HTTPS stand-ins and the pay SDK stand-in; and the recharge panel the game's menu opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePlayerServiceTest {

	private WupServer wup;
	/**
	 * A per-test copy of the WUP answers, so setWupResult can rewrite them without touching the
	 * file under stubs.
	 */
	private File wupData;
	private GameHttpsServer https;
	private Activity activity;
	private HostBridge host;
	private GamePlayerService service;

	@Before
	public void setUp() throws Exception {
		// The library reads its preferences through this context, so it must be set before the
		// addresses are written below.
		SdkContext.appContext = RuntimeEnvironment.getApplication();
		// The shipped answers of the game calls: game-center login, key refresh, friends, recharge options.
		wupData = File.createTempFile("gamelib-wup", ".json");
		// REPLACE_EXISTING is needed because createTempFile has already made the target; without
		// it Files.copy would throw.
		Files.copy(new File("stubs/server/data/wup.json").toPath(), wupData.toPath(), StandardCopyOption.REPLACE_EXISTING);
		wup = new WupServer(wupData);
		https = new GameHttpsServer(new File("stubs/server/data/gamehttps.json"));
		// start(0) binds a free port and returns it. commit, unlike apply, writes synchronously,
		// so both addresses are stored before the first request is built.
		SdkContext.appContext.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(SettingsManager.KEY_WUP_PROXY_URL, "http://127.0.0.1:" + wup.start(0))
				.putString(HttpsSender.KEY_GAME_HTTPS_URL, "http://127.0.0.1:" + https.start(0))
				.commit();
		// Requests are sent through this callback, the way start-up wires the client.
		WupClient.setRequestCallback(new WupRequestCallback());

		// setup() takes the activity to the resumed state, so its window and decor view exist for
		// the recharge panel.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new HostBridge();
		service = new GamePlayerService(activity, host);
		service.setParams(new StartParams());
	}

	@After
	public void tearDown() {
		// Both servers and the temp file are per test, so each test starts from the shipped
		// answers.
		wup.stop();
		https.stop();
		wupData.delete();
	}

	/** Sets the result of the function's answer in the stand-in's data. */
	private void setWupResult(String function, int result) throws Exception {
		// Rewrites the whole file. For example, setWupResult("refreshToken", 11) sets
		// qbopenwebserver.refreshToken → values → stRsp → result to 11. A function with no entry
		// makes getJSONObject throw.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(wupData.toPath()), StandardCharsets.UTF_8));
		data.getJSONObject("qbopenwebserver." + function).getJSONObject("values").getJSONObject("stRsp").put("result", result);
		Files.write(wupData.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The host side of the bridge, answering as the app's LoginManager and pay bridge do. */
	static class HostBridge implements GameBridge {
		/**
		 * Each entry holds the call name at [0], followed by that call's arguments in order.
		 * Access goes through the synchronized methods, since host calls may arrive on library
		 * threads.
		 */
		final List<Object[]> calls = new ArrayList<Object[]>();
		/**
		 * Tests add "qbid" to this answer, or replace it with a cancel or fail result before
		 * logging in.
		 */
		JSONObject loginAnswer = LoginResult.ofAccount("wx-open-1", "wx-token-1", "Player One", "http://avatar/1").toJson();
		/**
		 * Answered to every token refresh. A test sets it to null so that the host answers with
		 * nothing.
		 */
		JSONObject refreshAnswer = token("wx-token-2");
		/** The account the host keeps for "wx", null for none. */
		JSONObject cachedAccount = null;

		/**
		 * Wraps the checked JSONException so that the helper can be used in field initializers.
		 */
		static JSONObject token(String token) {
			try {
				return new JSONObject().put("result", 0).put("token", token);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/** The host's answer without data: -1 cancelled, -2 failed. */
		static JSONObject result(int result, String msg) {
			try {
				return new JSONObject().put("result", result).put("msg", msg);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		synchronized void record(Object... args) {
			calls.add(args);
		}

		/**
		 * Returns the first recorded call with that name, so a later call with the same name is
		 * never seen. Returns null when there is none, and the tests' [1] indexing then throws.
		 */
		synchronized Object[] call(String name) {
			for (Object[] c : calls) {
				if (name.equals(c[0])) {
					return c;
				}
			}
			return null;
		}

		@Override
		public void invokeCallback(String channel, ValueCallback cb) {
			// The login entry: it records the channel and answers loginAnswer synchronously on the
			// caller's thread.
			record("login", channel);
			cb.onReceiveValue(loginAnswer);
		}

		@Override
		public void fetchAsync(String channel, ValueCallback cb) {
			record("cachedAccount", channel);
			// Only the "wx" channel with an account set answers an account; every other case gets
			// the -2 fail result.
			if ("wx".equals(channel) && cachedAccount != null) {
				cb.onReceiveValue(cachedAccount);
			} else {
				cb.onReceiveValue(result(-2, "no account"));
			}
		}

		@Override
		public void requestData(String channel, String openId, ValueCallback cb) {
			record("token", channel, openId);
			// Answers the same token whatever the channel or openId.
			cb.onReceiveValue(token("wx-token-1"));
		}

		@Override
		public void postAsync(String channel, String openId, ValueCallback cb) {
			record("refreshToken", channel, openId);
			cb.onReceiveValue(refreshAnswer);
		}

		@Override
		public String getCachedValue(String channel) {
			// The host's app id for "wx" becomes tokenInfo.appId in the game-center login request.
			return "wx".equals(channel) ? "wx-app-1" : "";
		}

		@Override
		public void submitStat(String url, String icon, String title, String message, int toApp, ValueCallback cb) {
			// Recorded as name, url, icon, title, message, toApp, which is the index order the
			// share test checks.
			record("share", url, icon, title, message, toApp);
			answer(cb, 0, toApp);
		}

		@Override
		public void sendStat(String url, String icon, String title, String message, int toApp, ValueCallback cb) {
			record("shareToFriends", url, icon, title, message, toApp);
			answer(cb, 0, toApp);
		}

		/**
		 * Builds {"result": result, "toApp": toApp}; the shortcut answer passes 0 for both.
		 */
		private static void answer(ValueCallback cb, int result, int toApp) {
			try {
				cb.onReceiveValue(new JSONObject().put("result", result).put("toApp", toApp));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void saveImage(String gameId, Bitmap icon, String name, ValueCallback cb) {
			record("shortcut", gameId, icon, name);
			answer(cb, 0, 0);
		}

		/** The host's pay: the pay SDK with the order, its answer as the host's PayResult JSON. */
		@Override
		public void submitStatWithFlag(String gameId, String uin, String offerId, String tokenUrl, boolean sandbox,
				final ValueCallback cb) {
			// Indices 1 to 4 hold uin, offerId, tokenUrl and sandbox; the pay test reads the first
			// three.
			record("pay", uin, offerId, tokenUrl, sandbox);
			APMidasGoodsRequest request = new APMidasGoodsRequest();
			request.offerId = offerId;
			request.openId = uin;
			request.goodsTokenUrl = tokenUrl;
			// A resultCode of 0 becomes an amount result from realSaveNum; any other code becomes
			// an error result carrying resultInerCode.
			APMidasPayAPI.launchPay(null, request, new IAPMidasPayCallBack() {
				@Override
				public void MidasPayCallBack(APMidasResponse response) {
					cb.onReceiveValue(response.resultCode == 0 ? PayResult.ofAmount(response.realSaveNum).toJson()
							: PayResult.ofErrorCode(response.resultInerCode).toJson());
				}

				@Override
				public void MidasPayNeedLogin() {
					// The pay SDK asking for a login reaches the game as a cancel.
					cb.onReceiveValue(PayResult.ofCanceled().toJson());
				}
			});
		}

		/**
		 * The members from here on answer fixed values: no permissions or features, always
		 * connected, not sandboxed, not in debug mode.
		 */
		@Override
		public boolean checkPermission(String permission, String name) {
			return false;
		}

		@Override
		public boolean isSupported(String feature) {
			return false;
		}

		@Override
		public void notifyEvent(int eventType, String channel) {
		}

		@Override
		public void sendPayload(String gameId, String url, boolean result, ValueCallback cb) {
			// Answers null whatever the arguments.
			cb.onReceiveValue(null);
		}

		@Override
		public boolean isConnected() {
			return true;
		}

		@Override
		public boolean isSandboxed() {
			return false;
		}

		@Override
		public String fetchValue(String channel, String openId, String key) {
			return "";
		}

		@Override
		public String loadText(String channel) {
			return "wx_m_wx-2001-html5-2011-h5sdk";
		}

		@Override
		public boolean isDebugMode() {
			return false;
		}

		@Override
		public String getSessionId() {
			return "";
		}
	}

	/** Collects the JSON answers a game callback receives. */
	static class Answers implements ValueCallback<Object> {
		/**
		 * Unbounded, so answers delivered on any thread are kept until next() takes them.
		 */
		final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<JSONObject>();

		@Override
		public void onReceiveValue(Object value) {
			try {
				// Every answer must be a JsonResponse; anything else throws on the delivering
				// thread, not in the test.
				queue.add(((JsonResponse) value).toJson());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		/** The next answer, running the main looper while the library's threads work. */
		JSONObject next() throws InterruptedException {
			// Each round runs the main looper's pending tasks, then waits 20 ms on the queue. That
			// gives about 1500 rounds before the 30 s deadline.
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				JSONObject json = queue.poll(20, TimeUnit.MILLISECONDS);
				if (json != null) {
					return json;
				}
			}
			throw new AssertionError("no answer within 30 s");
		}
	}

	private static String loginParams(String appId) {
		// The appId is pasted in unescaped, so it must not contain quotes or backslashes.
		return "{\"appid\":\"" + appId + "\",\"loginType\":\"wx\",\"gameName\":\"Star Runner\",\"game_run_url\":\"http://game.example/run\"}";
	}

	/** Logs in to the game through the service and returns the login answer. */
	private JSONObject login(String appId) throws Exception {
		Answers answers = new Answers();
		// sendMessage is the service's login entry; the game's name, appId, signature and login
		// parameters go in, and one answer comes back.
		service.sendMessage("Star Runner", appId, "appsig", "appsigData", answers, loginParams(appId));
		return answers.next();
	}

	@Test
	public void loginReturnsTheAccountAndKeepsItForUserInfo() throws Exception {
		// With qbid in the host's answer, it becomes the request's userId, as the asserts below
		// check.
		host.loginAnswer.put("qbid", "qb1000001");

		JSONObject account = login("game-login");

		assertEquals(ResultCode.SUCCESS, account.getInt("result"));
		assertEquals("qbopenid-10001", account.getString("qbopenid"));
		assertEquals("qbopenkey-10001", account.getString("qbopenkey"));
		assertEquals("Player One", account.getString("nickName"));
		assertEquals(7200, account.getLong("expire"));
		assertEquals("sig-10001", account.getString("rspsig"));
		assertEquals("wx", host.call("login")[1]);
		// The first WUP call of a fresh test is the game-center login. Its token fields come from
		// the host's login answer and getCachedValue("wx").
		LoginGameCenterRequest sent = (LoginGameCenterRequest) wup.getCalls().get(0).values.get("stReq");
		assertEquals("game-login", sent.appId);
		assertEquals("qb1000001", sent.userId);
		assertEquals("wx-open-1", sent.openId);
		assertEquals(2, sent.tokenInfo.tokenType);
		assertEquals("wx-token-1", sent.tokenInfo.token);
		assertEquals("wx-app-1", sent.tokenInfo.appId);

		Answers userInfo = new Answers();
		// The user-info call names the account the login just kept; the nickname must match the
		// host's login answer.
		service.deleteData("game-login", "wx", "qbopenid-10001", userInfo, "{}");
		JSONObject user = userInfo.next();
		assertEquals(ResultCode.SUCCESS, user.getInt("result"));
		assertEquals("Player One", user.getString("nickName"));
	}

	@Test
	public void cancelledLoginAnswersCancel() throws Exception {
		// Result -1 must end the login as CANCEL before any WUP call is made.
		host.loginAnswer = HostBridge.result(-1, "user cancelled");

		JSONObject answer = login("game-cancel");

		assertEquals(ResultCode.CANCEL, answer.getInt("result"));
		assertTrue(wup.getCalls().isEmpty());
	}

	@Test
	public void qbIdLookupRefusedAndHostRefreshAnsweringNothingEndsTheLoginWithFail() throws Exception {
		// The server refuses the qbId lookup (401); the host's token refresh answers with nothing.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(wupData.toPath()), StandardCharsets.UTF_8));
		// Sets idcenter4client.getQBId → values → stRsp → a → resultCode to 401. The login answer
		// here has no qbid, which is the case this test covers.
		data.getJSONObject("idcenter4client.getQBId").getJSONObject("values").getJSONObject("stRsp")
				.getJSONObject("a").put("resultCode", 401);
		Files.write(wupData.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		host.refreshAnswer = null;

		JSONObject answer = login("game-qbid-null");

		assertEquals(ResultCode.FAIL, answer.getInt("result"));
		assertEquals("wx", host.call("refreshToken")[1]);
	}

	@Test
	public void loginTypesListTheChannelsTheHostHasAccountsFor() throws Exception {
		// With an account kept for "wx", fetchAsync answers it, and the list holds exactly that
		// one channel.
		host.cachedAccount = LoginResult.ofAccount("wx-open-1", "wx-token-1", "Player One", "http://avatar/1").toJson();
		Answers answers = new Answers();
		service.fetchData("game-types", answers, "{}");
		JSONObject answer = answers.next();

		assertEquals(ResultCode.SUCCESS, answer.getInt("result"));
		JSONArray types = answer.getJSONArray("loginTypes");
		assertEquals(1, types.length());
		assertEquals("wx", types.getJSONObject(0).getString("loginType"));
		assertEquals("Player One", types.getJSONObject(0).getJSONObject("accInfo").getString("nickName"));
	}

	@Test
	public void tokenRefreshReturnsTheNewKeyOrAsksForLogin() throws Exception {
		host.loginAnswer.put("qbid", "qb1000001");
		login("game-refresh");

		Answers refreshed = new Answers();
		// The refresh's WUP call is index 1, because the login took index 0.
		service.queryData("game-refresh", "qbopenid-10001", "qbopenkey-10001", refreshed, "{}");
		JSONObject key = refreshed.next();
		assertEquals(ResultCode.SUCCESS, key.getInt("result"));
		assertEquals("qbopenkey-10001-2", key.getString("qbopenkey"));
		assertEquals("sig-10001-2", key.getString("rspsig"));
		WupRequest sent = (WupRequest) wup.getCalls().get(1).values.get("stReq");
		assertEquals("wx-token-1", sent.tokenInfo.token);
		assertEquals("qb1000001", sent.qbId);

		// The server finds the host token expired (11); the host cannot refresh it either.
		setWupResult("refreshToken", 11);
		// The host's -2 with need_relogin, after the server's 11, must surface as NEED_RELOGIN.
		host.refreshAnswer = new JSONObject().put("result", -2).put("need_relogin", true);
		Answers relogin = new Answers();
		service.queryData("game-refresh", "qbopenid-10001", "qbopenkey-10001-2", relogin, "{}");
		assertEquals(ResultCode.NEED_RELOGIN, relogin.next().getInt("result"));
		assertEquals("wx", host.call("refreshToken")[1]);
		assertEquals("wx-open-1", host.call("refreshToken")[2]);
	}

	@Test
	public void friendsComeFromTheServerWithTheHostToken() throws Exception {
		host.loginAnswer.put("qbid", "qb1000001");
		login("game-friends");

		Answers answers = new Answers();
		// The friends request is the second WUP call. It must carry the host's login token and a
		// non-empty signature.
		service.openUrl("game-friends", "wx-open-1", "qbopenid-10001", "qbopenkey-10001", answers, "{}");
		JSONObject friends = answers.next();

		assertEquals(ResultCode.SUCCESS, friends.getInt("result"));
		assertEquals("qbopenid-10002", friends.getJSONArray("friends").getString(0));
		GetFriendRequest sent = (GetFriendRequest) wup.getCalls().get(1).values.get("stReq");
		assertEquals("game-friends", sent.appId);
		assertEquals("qbopenid-10001", sent.qbOpenId);
		assertEquals("wx-token-1", sent.tokenInfo.token);
		assertTrue(sent.signature.length() > 0);
	}

	@Test
	public void payGoesFromTheOrderToThePaySdkAndAnswersNotPaid() throws Exception {
		host.loginAnswer.put("qbid", "qb1000001");
		login("game-pay");

		Answers answers = new Answers();
		// The price is 60 and the time is now. The trailing JSON gives the game's name and URL.
		service.sendMediaMessage("game-pay", "appsig", "qbopenid-10001", "qbopenkey-10001", "item-1", "60 coins", 60,
				System.currentTimeMillis(), "meta", answers, "{\"gameName\":\"Star Runner\",\"url\":\"http://game.example/run\"}");
		JSONObject paid = answers.next();

		// The pay SDK reports no payment, so the game gets ERROR with realSaveNum 0.
		assertEquals(ResultCode.ERROR, paid.getInt("result"));
		assertEquals(0, paid.getInt("realSaveNum"));
		List<JSONObject> sent = https.getRequests();
		assertEquals("createOrder", sent.get(0).getString("func"));
		assertEquals("qbopenid-10001", sent.get(0).getJSONObject("data").getJSONObject("stUserInfo").getString("sQBOpenid"));
		// The order number returned by the first HTTPS request is sent in the second and ends up
		// in the pay token URL handed to the host.
		assertEquals("createMidasOrder", sent.get(1).getString("func"));
		assertEquals("order-1000001", sent.get(1).getJSONObject("data").getString("sOrderNo"));
		Object[] pay = host.call("pay");
		assertNotNull(pay);
		assertEquals("wx-open-1", pay[1]);
		assertEquals("midas-app-1", pay[2]);
		assertEquals("http://127.0.0.1/pay?params=order-1000001", pay[3]);
	}

	/** The recharge panel over the game, opened for the logged-in player, and its three ends. */
	@Test
	public void rechargeShowsThePanelAndToastsEachEnd() throws Exception {
		host.loginAnswer.put("qbid", "qb1000001");
		login("game-recharge");
		StartParams game = new StartParams();
		game.appId = "game-recharge";
		// Login stored the account in AccountManager; the recharge panel is opened with it.
		ChannelInfo account = AccountManager.getInstance().getGameAuthInfo("game-recharge");
		final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

		RechargeManager.getInstance().startRecharge(game, host, account, activity);
		// The panel is added as the decor view's last child. await polls the condition for up to
		// 10 s.
		assertTrue(await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof RechargeDialog, 10000));
		RechargeDialog panel = (RechargeDialog) decor.getChildAt(decor.getChildCount() - 1);
		// Once the options have loaded, the panel must show these texts; they are looked up by
		// their exact strings.
		assertNotNull(AppRunner.find(panel, "充值"));
		assertNotNull(AppRunner.find(panel, "需支付6元"));
		// Paying ends unpaid at the pay SDK stand-in.
		AppRunner.find(panel, "立即充值").performClick();
		assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("充值失败("));

		RechargeManager.getInstance().startRecharge(game, host, account, activity);
		assertTrue(await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof RechargeDialog, 10000));
		// Back on the laid-out panel cancels.
		final RechargeDialog again = (RechargeDialog) decor.getChildAt(decor.getChildCount() - 1);
		// The test waits for a measured width so that the back key reaches a panel that has been
		// laid out.
		assertTrue(await(() -> again.getWidth() > 0, 10000));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(await(() -> "已取消充值".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// The server refuses the option list of another game (5).
		setWupResult("getRechargeOptions", 5);
		game = new StartParams();
		game.appId = "game-recharge-2";
		RechargeManager.getInstance().startRecharge(game, host, account, activity);
		assertTrue(await(() -> "充值失败(4-5)".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void shareReachesTheHostWithTheGamesArguments() throws Exception {
		Answers answers = new Answers();
		// The type 1 in the JSON sends this to sendStat ("shareToFriends"), not submitStat.
		service.sendLinkMessage("http://game.example/share", "Star Runner", "Come and play",
				"http://game.example/icon.png", "", "", 1, answers, "{\"type\":1}");
		JSONObject shared = answers.next();

		assertEquals(0, shared.getInt("result"));
		Object[] share = host.call("shareToFriends");
		assertEquals("http://game.example/share", share[1]);
		assertEquals("http://game.example/icon.png", share[2]);
		assertEquals("Star Runner", share[3]);
		assertEquals("Come and play", share[4]);
		assertEquals(1, share[5]);
	}

	@Test
	public void desktopShortcutIsAskedForThenMadeByTheHost() throws Exception {
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Answers answers = new Answers();
		// Nothing is made at first: idling the looper shows the confirmation dialog, and only its
		// positive button leads to saveImage.
		service.uploadBitmap("1", icon, answers, "{\"gameName\":\"Star Runner\",\"gameId\":\"game-shortcut\"}");
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JSONObject made = answers.next();

		assertEquals(0, made.getInt("result"));
		Object[] shortcut = host.call("shortcut");
		assertEquals("game-shortcut", shortcut[1]);
		assertEquals(icon, shortcut[2]);
		assertEquals("Star Runner", shortcut[3]);
	}
}
