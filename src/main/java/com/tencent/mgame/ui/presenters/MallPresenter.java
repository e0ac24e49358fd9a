/*
 * Runs the mall screen's presenter, which binds mall data into a MallView and drives the exchange
 * of an item. The exchange is a chain of messages on one main-thread Handler: sendGoodsMessage
 * posts what 1, which checks the goods on the server. A successful check posts what 3, which opens
 * a buy-confirm dialog. Confirming posts what 4 with the goods and the chosen payment, which
 * performs the exchange. Each failure posts what 2, whose "title|info" text becomes an alert. The
 * static openAction separately turns an ItemAction link into an activity launch.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mgame.IntentDispatcherActivity;
import com.tencent.mgame.dispatch.session.SessionInfo;
import com.tencent.mgame.domain.request.mall.ExchangeCallback;
import com.tencent.mgame.domain.request.mall.ExchangeTask;
import com.tencent.mgame.domain.request.mall.GoodsExchangeTask;
import com.tencent.mgame.domain.model.Goods;
import com.tencent.mgame.domain.model.GoodsType;
import com.tencent.mgame.domain.model.ItemAction;
import com.tencent.mgame.domain.model.Payment;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.MallData;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.dialog.mall.MallAlertDialog;
import com.tencent.mgame.ui.dialog.mall.MallBuyConfirmDialog;
import com.tencent.mgame.ui.dialog.mall.MallGoodsDetailDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MallView;

public class MallPresenter extends Presenter {

    public MallPresenter(Context context) {
        super(context);
    }

    /**
     * Routes a link by action type: MGAME_APP_SCHEMA goes to IntentDispatcherActivity and
     * MGAME_OPEN_URL goes to the in-app BrowserActivity. Any other type goes to whatever app
     * handles ACTION_VIEW. A null action or an empty link starts nothing.
     */
    public static void openAction(Context context, ItemAction action) {
        if (action == null)
            return;

        switch (action.type) {
            case MGAME_APP_SCHEMA:
                if (!TextUtils.isEmpty(action.link)) {
                    Intent schema = new Intent(context, IntentDispatcherActivity.class);
                    schema.setData(Uri.parse(action.link));
                    context.startActivity(schema);
                }
                break;

            case MGAME_OPEN_URL:
                if (!TextUtils.isEmpty(action.link)) {
                    Intent url = new Intent(context, BrowserActivity.class);
                    url.setData(Uri.parse(action.link));
                    context.startActivity(url);
                }
                break;

            default:
                if (!TextUtils.isEmpty(action.link)) {
                    Intent url = new Intent(Intent.ACTION_VIEW);
                    url.setData(Uri.parse(action.link));
                    // Sets NEW_TASK so this implicit intent can also be started from a
                    // non-Activity context, such as an application context.
                    url.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(url);
                }
                break;
        }
    }

    // The message has the form "title|info"; the info part is optional.
    private void showAlert(String msg) {
        String title = "";
        String info = "";
        if (!TextUtils.isEmpty(msg)) {
            // The argument is a regex, so the pipe must be escaped. For example, "A|B" gives title
            // A and info B, and "A|B|C" drops C. "A|" splits to just ["A"] because split discards
            // trailing empty strings, so info stays "".
            String[] msgs = msg.split("\\|");
            if (msgs.length > 1) {
                title = msgs[0];
                info = msgs[1];
            } else {
                title = msgs[0];
            }
        }

        MallAlertDialog dialog = new MallAlertDialog(getContext());
        dialog.setMessage(title, info);
        dialog.show();
    }

    // 1: check goods, 2: show alert, 3: show buy confirm, 4: exchange goods
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is bound to the main Looper, so every step here, including building
            // dialogs, runs on the main thread whatever thread the task callbacks arrive on.
            switch (msg.what) {
                case 1:
                    exchangeGoodsAsync((Goods) msg.obj);
                    break;
                case 2:
                    showAlert((String) msg.obj);
                    break;
                case 3:
                    showBuyConfirm((Goods) msg.obj);
                    break;
                case 4:
                    exchangeGoods((Object[]) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Expects params to be {goods, payment} in that order, exactly as showBuyConfirm packs them
     * for message 4.
     */
    private void exchangeGoods(Object[] params) {
        final Goods goods = (Goods) params[0];
        final Payment payment = (Payment) params[1];

        ExchangeTask exchangeTask = new ExchangeTask(SessionInfo.getUserKey(), SessionInfo.getSessionKey());
        exchangeTask.exchange(new ExchangeCallback() {

            @Override
            public void onSuccess() {
                // The success text depends on whether the goods are of type RECHARGE. Both
                // variants use the "title|info" form that showAlert splits.
                String message = (goods.type == GoodsType.RECHARGE) ?
                        "兑换成功！|Q币将在7个工作日之内发放到指定QQ号，请注意查收。" :
                        "兑换成功！|物品将在7个工作日内寄出，请注意查收。";

                handler.obtainMessage(2, message).sendToTarget();

                // Asks PointsManager to refresh the user's points after a successful exchange,
                // since the exchange has spent some of them.
                PointsManager.getInstance().queryPoints();
            }

            @Override
            public void onError(int result, String erroInfo) {
                handler.obtainMessage(2, erroInfo).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.obtainMessage(2, "兑换失败！").sendToTarget();
            }

            @Override
            public void onFailure(int result, String erroInfo) {
                // The result code becomes the alert's info line, so a failure with result 500
                // shows the failure title over "500".
                handler.obtainMessage(2, "兑换失败！|" + String.valueOf(result)).sendToTarget();
            }
        }, goods.id, payment);
    }

    /**
     * Performs only the pre-check for one item. Success moves on to the confirm dialog with the
     * same Goods, and no exchange happens until the user confirms.
     */
    final void exchangeGoodsAsync(final Goods goods) {
        GoodsExchangeTask task = new GoodsExchangeTask(SessionInfo.getUserKey(), SessionInfo.getSessionKey());
        task.check(goods.id, new ExchangeCallback() {
            @Override
            public void onSuccess() {
                handler.obtainMessage(3, goods).sendToTarget();
            }

            @Override
            public void onError(int result, String erroInfo) {
                handler.obtainMessage(2, erroInfo).sendToTarget();
            }

            @Override
            public void onNetworkError() {
                handler.obtainMessage(2, "兑换失败！|请检查网络。").sendToTarget();
            }

            @Override
            public void onFailure(int result, String erroInfo) {
                handler.obtainMessage(2, "兑换失败！|" + String.valueOf(result)).sendToTarget();
            }
        });
    }

    private void showBuyConfirm(final Goods goods) {
        MallBuyConfirmDialog buyConfirmDialog = new MallBuyConfirmDialog(getContext(), goods.type);
        buyConfirmDialog.setCallback(new MallBuyConfirmDialog.Callback() {
            @Override
            public void onConfirm(Payment payment) {
                // Sends message 4 rather than calling exchangeGoods directly, so the exchange
                // starts on the main thread after the dialog callback returns.
                handler.obtainMessage(4, new Object[] { goods, payment }).sendToTarget();
            }
        });
        buyConfirmDialog.show();
    }

    /**
     * loadType and args are ignored. The data comes from the MallData and PointsManager singletons.
     * The cast relies on createRootView having made a MallView.
     */
    @Override
    protected void bindView(int loadType, Bundle args) {
        MallData data = MallData.getInstance();

        ((MallView) rootView).update(data.getGoodsList(), data.getBanners(),
                data.getNotice(), PointsManager.getInstance().getPoints(), data.getCoinMakingItems());
    }

    @Override
    protected void createRootView(Context context) {
        // Passes this presenter to the view. The MallView created here is what the cast in
        // bindView depends on.
        rootView = new MallView(context, this);
    }

    /**
     * Entry point of the exchange flow. It only queues message 1, so the server check starts on a
     * later main-thread pass, not inside the caller's event.
     */
    public void sendGoodsMessage(Goods goods) {
        handler.obtainMessage(1, goods).sendToTarget();
    }

    /**
     * Only displays the item's details. It does not start the check or the exchange.
     */
    public void showGoodsDetail(Goods goods) {
        MallGoodsDetailDialog dialog = new MallGoodsDetailDialog(getContext());
        dialog.setGoods(goods);
        dialog.show();
    }

}
