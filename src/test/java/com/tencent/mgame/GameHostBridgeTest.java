/*
 * Drives the app's side of the game SDK bridge from inside one Robolectric process, with a QQ
 * account saved by AppRunner before each test. The first test gets the bridge service's binder
 * straight from onBind and registers account callbacks on it. The pay and share tests build
 * H5GameHostBridgeActivity from a request intent and read its answer back from the result code and
 * result intent. In the share test, the picker dialog and a WeChat response sent through
 * WXEntryActivity must both come before the bridge finishes. The static WeixinLogin singleton is
 * read by reflection to know when that response is due.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.tencent.h5game.sdk.priv.GameHostBridgeRemoteStub;
import com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService;
import com.tencent.h5game.sdk.priv.JsonValueCallbackStub;
import com.tencent.mgame.domain.bussiness.h5game.H5GameHostBridgeActivity;
import com.tencent.mgame.domain.bussiness.h5game.H5GameHostBridgeService;
import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * What a running game asks of the app, with a saved QQ account: the account through the bridge
 * service's binder, and pay and share through the bridge screen, which answers for result as the
 * game's process reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostBridgeTest {

    /**
     * Every request and result extra is this prefix plus a key, e.g. "PAY_UIN" gives
     * "com.tencent.tbs.gamesdk.EXTRA_PAY_UIN" and "SHARE_RESULT" gives
     * "com.tencent.tbs.gamesdk.EXTRA_SHARE_RESULT".
     */
    private static final String EXTRA = "com.tencent.tbs.gamesdk.EXTRA_";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The runner keeps its logs in a per-test temporary folder and must be stopped in
        // tearDown, so the next test does not inherit its state.
        runner = AppRunner.withQqAccount(tmp.newFolder("logs"), GameSupport.SINGLETONS);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The bridge screen for the game's request; it answers through setResult and closes. */
    private H5GameHostBridgeActivity ask(Intent request) {
        // setup() runs create, start and resume, so the bridge has read the request and begun its
        // work before this returns.
        return Robolectric.buildActivity(H5GameHostBridgeActivity.class,
                request.setPackage(app.getPackageName())).setup().get();
    }

    private JSONObject answer(final H5GameHostBridgeActivity bridge, String key) throws Exception {
        // The bridge answers asynchronously, so the result is only read once the activity is
        // finishing; a 10-second time-out fails the test.
        assertTrue(runner.await(bridge::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        // The answer is a JSON string under the prefixed key, so a missing extra makes the
        // JSONObject constructor throw and the test fail.
        return new JSONObject(shadowOf(bridge).getResultIntent().getStringExtra(EXTRA + key));
    }

    @Test
    public void theGameGetsTheAppsAccountThroughTheBridgeService() throws Exception {
        Intent bind = new Intent("com.tencent.tbs.gamesdk.ACTION_GAME_HOST_BRIDGE_SERVICE").setPackage(app.getPackageName());
        // Calling onBind directly gives the service's binder without going through bindService,
        // and asInterface wraps it the way the game's process would.
        IBinder binder = Robolectric.buildService(H5GameHostBridgeService.class, bind).create().get().onBind(bind);
        IGameHostBridgeRemoteService host = GameHostBridgeRemoteStub.asInterface(binder);
        final String[] account = new String[1];
        host.registerCallback("qq", new JsonValueCallbackStub() {
            @Override
            public void onResult(String json) {
                account[0] = json;
            }
        });
        // The first answer comes asynchronously, so the test polls for it for up to 5 seconds.
        assertTrue(runner.await(() -> account[0] != null, 5000));
        JSONObject json = new JSONObject(account[0]);
        assertEquals(0, json.getInt("result"));
        assertEquals("10001", json.getString("uin"));
        assertEquals("qb1000001", json.getString("qbid"));
        // A channel the app has no login for is refused.
        host.registerCallback("wx", new JsonValueCallbackStub() {
            @Override
            public void onResult(String json) {
                account[0] = json;
            }
        });
        // There is no wait here, so the refusal must arrive before registerCallback returns;
        // otherwise account[0] still holds the QQ answer, whose result is 0, and this assertion
        // fails.
        assertEquals(-2, new JSONObject(account[0]).getInt("result"));
    }

    @Test
    public void payThroughTheBridgeScreenComesBackNotPaid() throws Exception {
        H5GameHostBridgeActivity bridge = ask(new Intent("com.tencent.tbs.gamesdk.ACTION_PAY")
                .putExtra(EXTRA + "PAY_UIN", "10001").putExtra(EXTRA + "PAY_OFFER_ID", "offer-1")
                .putExtra(EXTRA + "PAY_TOKEN_URL", "http://127.0.0.1:1/pay?params=token-1")
                .putExtra(EXTRA + "PAY_SANDBOX", true));
        JSONObject paid = answer(bridge, "PAY_RESULT");
        assertEquals(-2, paid.getInt("result"));
        // A payment that did not go through must carry no paidAmount field at all, not just a
        // zero.
        assertFalse(paid.has("paidAmount"));
    }

    @Test
    public void shareThroughTheBridgeScreenAnswersWithThePickersChoice() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package named com.tencent.mm in the shadow package manager, so package
        // lookups for it succeed during the share.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        H5GameHostBridgeActivity bridge = ask(new Intent("com.tencent.tbs.gamesdk.ACTION_SHARE")
                .putExtra(EXTRA + "SHARE_TYPE", 0).putExtra(EXTRA + "SHARE_URL", "http://127.0.0.1:1/game/1001")
                .putExtra(EXTRA + "SHARE_ICON", "http://127.0.0.1:1/icon.png").putExtra(EXTRA + "SHARE_TITLE", "Star Runner")
                .putExtra(EXTRA + "SHARE_MESSAGE", "Come and play").putExtra(EXTRA + "SHARE_TO_APP", 0));

        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // The click below goes to the label's parent rather than to the TextView found here.
        View wechat = AppRunner.find(picker.getWindow().getDecorView(), "微信好友");
        assertNotNull(AppRunner.find(picker.getWindow().getDecorView(), "QQ空间"));
        ((View) wechat.getParent()).performClick();
        // Choosing an entry must close the picker before any answer is sent.
        assertFalse(picker.isShowing());

        // WeChat answers the share by starting the app's WXEntryActivity.
        assertTrue(runner.await(GameHostBridgeTest::sharedToWeChat, 10000));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Building the entry activity with a success response (errCode 0) in its extras stands in
        // for WeChat's callback; the bridge should then finish with the share result.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();

        JSONObject shared = answer(bridge, "SHARE_RESULT");
        assertEquals(0, shared.getInt("result"));
        // The request asked for toApp 0, but the answer reports 1, which is the entry tapped in
        // the picker.
        assertEquals(1, shared.getInt("toApp"));
    }

    /** True once the share request went to WeChat, which then owes the app an answer. */
    private static boolean sharedToWeChat() {
        try {
            // The field is private, so it is read by reflection; a non-null listener means a share
            // is waiting for WeChat's response.
            Field pending = WeixinLogin.class.getDeclaredField("pendingShareListener");
            pending.setAccessible(true);
            return WeixinLogin.getInstance() != null && pending.get(WeixinLogin.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of making await poll until
            // it times out.
            throw new AssertionError(e);
        }
    }
}
