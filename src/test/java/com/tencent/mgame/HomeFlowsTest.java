package com.tencent.mgame;

import static com.tencent.mgame.AppRunner.await;
import static com.tencent.mgame.AppRunner.settle;
import static com.tencent.mgame.FlowFixture.awaitDialog;
import static com.tencent.mgame.FlowFixture.showing;
import static com.tencent.mgame.FlowFixture.tap;
import static com.tencent.mgame.FlowFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mgame.MTT.GetContestAwardsReq;
import com.tencent.mgame.MTT.QBGGameRolesReq;
import com.tencent.mgame.MTT.QbgQDollarCampaignReq;
import com.tencent.mgame.MTT.QbgReportCheckInEventReq;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.ui.dialog.CheckInDialog;
import com.tencent.mgame.ui.dialog.CommonDialog;
import com.tencent.mgame.ui.dialog.QBPresentDialog;
import com.tencent.mgame.ui.dialog.adward.AdwardAlertDialog;
import com.tencent.mgame.ui.dialog.adward.AdwardSubmitQQDialog;
import com.tencent.mgame.ui.dialog.ams.AmsInfoSelectDialog;
import com.tencent.mgame.ui.dialog.ams.AmsPickDialog;
import com.tencent.mgame.ui.dialog.mall.MallAlertDialog;
import com.tencent.mgame.ui.presenters.AmsPickPresenter;
import com.tencent.mgame.ui.presenters.CheckInPresenter;
import com.tencent.mgame.ui.presenters.ContestAwardController;
import com.tencent.mgame.ui.presenters.QBPresentController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The flows the home screen starts, against the WUP stand-in: the daily check-in, the Q币 reward
 * for new users, the contest award, and the game-gift claim.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FlowFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new FlowFixture(tmp.getRoot());
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /** The screen the flows show their dialogs over. */
    private MGameActivityBase host() {
        return Robolectric.buildActivity(MGameActivityBase.class).setup().get();
    }

    @Test
    public void checkInShowsOnceADayWithTheStandInsDaysAndCoins() throws Exception {
        fixture.qqAccount();
        // The home screen starts the check-in after the Q币 offer and the contest award end.
        fixture.answer("qbopenwebserver.checkIfUserIsQualified", "retCode", -1);
        fixture.answer("qbopenwebserver.getContestAwards", "awards", new org.json.JSONArray());
        MGameActivityBase home = Robolectric.buildActivity(MainActivity.class).setup().get();

        CheckInDialog dialog = awaitDialog(CheckInDialog.class);
        assertEquals("qb1000001", fixture.requests("reportCheckInEvent", QbgReportCheckInEventReq.class).get(0).stdReq.openId);
        // Three days in a row; the grid has the week's seven days, then the points-mall cell.
        assertTrue(texts(dialog).containsAll(Arrays.asList("3", "第1天", "10金币", "第3天", "20金币", "第7天", "50金币", "积分商城")));
        // The counter starts at the coins before today's 20 and counts up to the stand-in's 1280.
        assertTrue(texts(dialog).contains("我的金币: 1260"));
        assertTrue(await(() -> texts(dialog).contains("我的金币: 1280"), 10000));

        // Once a day: a second start the same day asks nothing and shows nothing.
        FlowFixture.tap(dialog, "积分商城");
        new CheckInPresenter(home).checkIn();
        settle(500);
        assertEquals(1, fixture.requests("reportCheckInEvent", QbgReportCheckInEventReq.class).size());
        assertNull(showing(CheckInDialog.class));
    }

    /** Starts the reward flow on a new screen; the count goes up when the flow is over. */
    private AtomicInteger startReward(MGameActivityBase home) {
        AtomicInteger finished = new AtomicInteger();
        new QBPresentController(home, finished::incrementAndGet).startPresentFlow();
        return finished;
    }

    @Test
    public void eachRewardOutcomeOpensItsDialog() throws Exception {
        fixture.qqAccount();
        String check = "qbopenwebserver.checkIfUserIsQualified";

        // An error shows nothing and is asked again next time.
        fixture.answer(check, "retCode", -9);
        AtomicInteger finished = startReward(host());
        assertTrue(await(() -> finished.get() == 1, 10000));
        QbgQDollarCampaignReq req = fixture.requests("checkIfUserIsQualified", QbgQDollarCampaignReq.class).get(0);
        assertEquals("ADR", req.appId);
        assertEquals("qb1000001", req.openId);

        // Took part already: the feedback offer.
        fixture.answer(check, "retCode", -2);
        startReward(host());
        CommonDialog feedback = awaitDialog(CommonDialog.class);
        assertTrue(texts(feedback).contains("Q币活动只针对新用户哦，找产品经理聊天也可以获得Q币"));
        tap(feedback, "取消");
        // ... and the offer is not made again to this account.
        startReward(host());
        settle(500);
        assertEquals(2, fixture.requests("checkIfUserIsQualified", QbgQDollarCampaignReq.class).size());

        // Eligible (another account): the amount and the QQ number; the stand-in refuses the
        // number first (retry dialog, the QQ dialog stays), then takes it (success).
        fixture.qqAccount("qb1000009");
        FlowFixture.newProcess();
        fixture.answer(check, "retCode", 0);
        fixture.answer("qbopenwebserver.postQqNumberOfQualifiedUser", "retCode", -1);
        AtomicInteger done = startReward(host());
        QBPresentDialog present = awaitDialog(QBPresentDialog.class);
        assertTrue(texts(present).get(0).startsWith("恭喜您获得5Q币。"));
        assertEquals("10001", ((EditText) present.findViewById(R.id.qq_number)).getText().toString());
        tap(present, "提交");
        CommonDialog retry = awaitDialog(CommonDialog.class);
        assertTrue(texts(retry).contains("提交QQ号失败，请重新提交"));
        assertEquals("10001", fixture.requests("postQqNumberOfQualifiedUser", QbgQDollarCampaignReq.class).get(0).channel);
        tap(retry, "重新提交");
        fixture.answer("qbopenwebserver.postQqNumberOfQualifiedUser", "retCode", 0);
        tap(present, "提交");
        CommonDialog success = awaitDialog(CommonDialog.class);
        assertTrue(texts(success).contains("已提交成功，预计在7个工作日后发放"));
        tap(success, "确定");
        assertEquals(1, done.get());
        assertFalse(present.isShowing());

        // Not eligible: nothing shows.
        fixture.qqAccount("qb1000010");
        FlowFixture.newProcess();
        fixture.answer(check, "retCode", -1);
        AtomicInteger none = startReward(host());
        assertTrue(await(() -> none.get() == 1, 10000));
        assertNull(showing(CommonDialog.class));
        assertNull(showing(QBPresentDialog.class));
    }

    @Test
    public void anAwardOpensItsDialogAndTheQqNumbersMustMatch() {
        fixture.weixinAccount();
        AtomicInteger finished = new AtomicInteger();
        new ContestAwardController(host(), finished::incrementAndGet).start();

        AdwardAlertDialog award = awaitDialog(AdwardAlertDialog.class);
        assertEquals("qb1000002", fixture.requests("getContestAwards", GetContestAwardsReq.class).get(0).contestId);
        assertEquals("恭喜您Player One：", texts(award).get(0));
        assertTrue(texts(award).get(1).contains("Star Runner cup中排名第2"));
        assertEquals("+10 Q币", texts(award).get(2));
        tap(award, "领取");

        // The award is marked shown; a WeChat account has no QQ number, so it is asked for.
        AdwardSubmitQQDialog qq = awaitDialog(AdwardSubmitQQDialog.class);
        assertEquals(Arrays.asList("aw-1"), fixture.requests("submitContestAwards", GetContestAwardsReq.class).get(0).awardIds);
        EditText first = qq.findViewById(R.id.edit_qq_1);
        EditText second = qq.findViewById(R.id.edit_qq_2);
        first.setText("123456");
        second.setText("123465");
        assertFalse(qq.findViewById(R.id.ok).isEnabled());
        second.setText("123456");
        assertTrue(qq.findViewById(R.id.ok).isEnabled());
        tap(qq, "提交");

        assertTrue(await(() -> finished.get() == 1, 10000));
        assertEquals("123456", fixture.requests("submitContestAwardQq", GetContestAwardsReq.class).get(0).accountId);
    }

    /** Taps the row of the choice list. */
    private static void choose(AmsInfoSelectDialog dialog, int row) {
        ListView list = dialog.findViewById(R.id.selector);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void aGiftClaimWithAllChoicesMadeSendsThem() {
        fixture.qqAccount();
        AtomicReference<Object> result = new AtomicReference<Object>();
        AmsPickPresenter.open(host(), "1001", true, (ValueCallback<Object>) result::set);

        // The platform is this device's, the account channel the login's (QQ).
        AmsPickDialog pick = awaitDialog(AmsPickDialog.class);
        assertTrue(await(() -> texts(pick).containsAll(Arrays.asList("安卓", "QQ")), 10000));
        assertFalse(pick.findViewById(R.id.ok).isEnabled());

        // Each row opens its choice list, titled by the row's hint.
        pick.findViewById(R.id.account).performClick();
        AmsInfoSelectDialog channels = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(channels).containsAll(Arrays.asList("请选择账号", "QQ", "微信")), 10000));
        choose(channels, 0);
        pick.findViewById(R.id.server).performClick();
        AmsInfoSelectDialog servers = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(servers).containsAll(Arrays.asList("请选择服务器", "Android QQ 1", "Android QQ 2")), 10000));
        choose(servers, 1);
        // The roles of that server are asked for as soon as it is chosen.
        assertTrue(await(() -> RoleDataManager.getInstance().getRoles("1001", "1", "1", "202") != null, 10000));

        pick.findViewById(R.id.role).performClick();
        AmsInfoSelectDialog roles = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(roles).containsAll(Arrays.asList("Starlight", "Comet")), 10000));
        choose(roles, 1);
        assertTrue(pick.findViewById(R.id.ok).isEnabled());
        tap(pick, "领取");

        MallAlertDialog done = awaitDialog(MallAlertDialog.class);
        assertTrue(texts(done).contains("领取成功"));
        assertEquals(Boolean.TRUE, result.get());
        QBGGameRolesReq claim = fixture.requests("claimAmsGift", QBGGameRolesReq.class).get(0);
        assertEquals(Arrays.asList("1001", "1", "1", "202", "r-7002"), Arrays.asList(claim.gameId,
                claim.reqHead.platform, claim.reqHead.channelId, claim.gameRoleInfo.roleServer, claim.gameRoleInfo.roleId));
    }

    @Test
    public void anotherAccountChannelAfterTheServerClearsTheServerAndDisablesOk() {
        // A guest needs no role: channel and server enable OK.
        AmsPickPresenter.open(host(), "1001", false);
        AmsPickDialog pick = awaitDialog(AmsPickDialog.class);
        assertTrue(await(() -> texts(pick).contains("安卓"), 10000));
        pick.findViewById(R.id.account).performClick();
        AmsInfoSelectDialog channels = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(channels).containsAll(Arrays.asList("QQ", "微信")), 10000));
        choose(channels, 0);
        pick.findViewById(R.id.server).performClick();
        AmsInfoSelectDialog servers = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(servers).contains("Android QQ 2"), 10000));
        choose(servers, 1);
        assertTrue(pick.findViewById(R.id.ok).isEnabled());

        // WeChat has servers of its own: the QQ server is dropped and OK waits for a new one.
        pick.findViewById(R.id.account).performClick();
        AmsInfoSelectDialog again = awaitDialog(AmsInfoSelectDialog.class);
        assertTrue(await(() -> texts(again).contains("微信"), 10000));
        choose(again, 1);
        assertTrue(texts(pick).contains("微信"));
        assertFalse(texts(pick).contains("Android QQ 2"));
        assertFalse(pick.findViewById(R.id.ok).isEnabled());
    }
}
