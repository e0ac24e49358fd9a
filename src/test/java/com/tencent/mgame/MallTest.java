/*
 * Drives MallActivity through a FlowFixture with a saved account. Each test builds the screen for
 * a type extra, waits for the server's goods or orders to show, and taps through the dialogs. The
 * fixture records the requests the screen sends, so the tests read back the checkOrderItem and
 * commitOrder bodies. fixture.answer changes one field of a function's reply before the screen
 * asks for it. buy finds an item's price button by climbing up from its title.
 */
package com.tencent.mgame;

import static com.tencent.mgame.AppRunner.await;
import static com.tencent.mgame.AppRunner.settle;
import static com.tencent.mgame.FlowFixture.awaitDialog;
import static com.tencent.mgame.FlowFixture.showing;
import static com.tencent.mgame.FlowFixture.tap;
import static com.tencent.mgame.FlowFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mgame.MTT.CheckOrderItemReq;
import com.tencent.mgame.MTT.CommitOrderReq;
import com.tencent.mgame.ui.activity.MallActivity;
import com.tencent.mgame.ui.dialog.mall.MallAlertDialog;
import com.tencent.mgame.ui.dialog.mall.MallBuyConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The coin mall against the WUP stand-in: exchanging coins for goods, a refused exchange, and the
 * exchange history.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FlowFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new FlowFixture(tmp.getRoot());
        // commitOrder later carries this account's id, qb1000001.
        fixture.qqAccount();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /** MallActivity as its intent starts it, with the screen of the type. */
    private MallActivity mall(int type) {
        Intent intent = new Intent(fixture.app, MallActivity.class).putExtra(MallActivity.EXTRA_KEY_TYPE, type);
        // setup runs the activity through create, start and resume, so its first requests go out
        // here.
        return Robolectric.buildActivity(MallActivity.class, intent).setup().get();
    }

    private static View content(MallActivity mall) {
        return mall.findViewById(R.id.container);
    }

    /** Taps the price button of the goods item with the title. */
    private static void buy(MallActivity mall, String title, String price) {
        View item = FlowFixture.find(content(mall), title);
        // Climbs from the title to the nearest ancestor that also holds the price text, so the
        // button tapped belongs to that item; the climb has no stop of its own, so the item must
        // exist.
        while (FlowFixture.find(item, price) == null) {
            item = (View) item.getParent();
        }
        FlowFixture.find(item, price).performClick();
    }

    @Test
    public void anExchangeGoesThroughCheckAndExchangeAndTheCoinsDrop() throws Exception {
        MallActivity mall = mall(MallActivity.EXTRA_TYPE_MALL_MAIN);
        final TextView coins = mall.findViewById(R.id.coin_count);
        // Both the goods list and the balance come from the server, so the wait covers either
        // order of arrival.
        assertTrue(await(() -> texts(content(mall)).contains("Star mug") && "1280".equals(coins.getText().toString()), 10000));
        assertTrue(texts(content(mall)).containsAll(Arrays.asList("5 Q币", "500金币", "剩余数量：38", "1000金币")));

        buy(mall, "5 Q币", "500金币");
        MallBuyConfirmDialog confirm = awaitDialog(MallBuyConfirmDialog.class);
        // Tapping the price sends checkOrderItem first, and the confirm dialog only appears after
        // it, with the item's id in the request.
        assertEquals("g-qb5", fixture.requests("checkOrderItem", CheckOrderItemReq.class).get(0).itemId);
        // Q币 go to a QQ number, typed twice.
        ((EditText) confirm.findViewById(R.id.edit_qq_1)).setText("12345");
        ((EditText) confirm.findViewById(R.id.edit_qq_2)).setText("12345");
        // The stand-in takes the price off the user's coins.
        fixture.answer("qbopenwebserver.queryPoints", "points", 780);
        // The next queryPoints reply reports 780, which is 1280 less the 500 price, and the
        // balance below is expected to show it.
        tap(confirm, "确定");

        MallAlertDialog done = awaitDialog(MallAlertDialog.class);
        assertEquals(Arrays.asList("兑换成功！", "Q币将在7个工作日之内发放到指定QQ号，请注意查收。", "确定"), texts(done));
        // commitOrder carries the checked item, the account id and the number typed into both
        // fields.
        CommitOrderReq order = fixture.requests("commitOrder", CommitOrderReq.class).get(0);
        assertEquals(Arrays.asList("g-qb5", "qb1000001", "12345"),
                Arrays.asList(order.itemId, order.accountInfo.accountId, order.accountInfo.qq));
        assertTrue(await(() -> "780".equals(coins.getText().toString()), 10000));
    }

    @Test
    public void aRefusedExchangeShowsTheStandInsMessage() throws Exception {
        fixture.answer("qbopenwebserver.checkOrderItem", "resultCode", 2);
        // The message holds a title and a body joined by '|'; the alert shows them as separate
        // texts, followed by its button.
        fixture.answer("qbopenwebserver.checkOrderItem", "resultMessage", "兑换失败！|金币不足");
        MallActivity mall = mall(MallActivity.EXTRA_TYPE_MALL_MAIN);
        assertTrue(await(() -> texts(content(mall)).contains("Game T-shirt"), 10000));

        buy(mall, "Game T-shirt", "3000金币");
        MallAlertDialog refused = awaitDialog(MallAlertDialog.class);
        assertEquals(Arrays.asList("兑换失败！", "金币不足", "确定"), texts(refused));
        // After a pause, no confirm dialog is open and no order was committed, so a refused check
        // ends the exchange before the confirm step.
        settle(300);
        assertNull(showing(MallBuyConfirmDialog.class));
        assertTrue(fixture.requests("commitOrder", CommitOrderReq.class).isEmpty());
    }

    @Test
    public void theHistoryListsTheStandInsOrders() {
        MallActivity history = mall(MallActivity.EXTRA_TYPE_MALL_HISTORY);
        assertTrue(await(() -> texts(content(history)).contains("Star mug"), 10000));
        // The history lists the orders in the server's order, with each title followed by its
        // exchange-time line.
        assertEquals(Arrays.asList("5 Q币", "兑换时间：2024年07月02日", "Star mug", "兑换时间：2024年06月01日"),
                texts(content(history)));
    }
}
