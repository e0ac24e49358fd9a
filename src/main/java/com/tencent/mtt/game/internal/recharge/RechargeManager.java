/*
 * Drives an in-game recharge. startRecharge either reuses cached options or requests an order, and
 * RechargeCallback fills the options so the picker panel can be added to the activity's decor
 * view. Confirming a choice sends a RechargeRequest, and startPayment hands the signed order to
 * MidasPayController. It is a process-wide singleton, and its fields (bridge, payInfo, gameInfo,
 * options, selectedIndex, cancelled, loadingDialog) are shared by all these steps and by the
 * helper callbacks and Runnables in this package. UI work is posted with runOnUiThread through
 * ShowLoadingTask, DismissLoadingTask and ShowOptionsTask, and outcomes are reported to
 * PlayerStatistics under event type 16 and shown as toasts.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.model.OrderRequest;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.internal.pay.controller.MidasPayController;
import com.tencent.mtt.game.internal.pay.controller.PayAuth;
import com.tencent.mtt.game.internal.login.LoadingDialog;
import com.tencent.mtt.game.internal.callback.AmountItem;
import com.tencent.mtt.game.internal.callback.GameCallback;
import com.tencent.mtt.game.internal.callback.RechargeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RechargeManager implements GameCallback,PayCallback,PayBridge {
    private static RechargeManager instance;

    private static String TAG = "RechargeManager";

    private GameBridge bridge;
    private ChannelInfo payInfo;
    /**
     * Set by the loading dialog's back key and reset only in startRecharge; once true,
     * showOptionsPanel and startPayment end the flow as a cancel instead of continuing, and
     * RechargeResultCallback.isActive reads it.
     */
    protected boolean cancelled;
    private StartParams gameInfo;
    private LoadingDialog loadingDialog;

    /**
     * Kept across recharges; written by RechargeCallback after each order response and checked
     * with isSameOrder so a matching recharge skips the request.
     */
    RechargeOptions options;
    /**
     * Index of the last option onProgress accepted; -1 until then, which onProgress clamps to 0
     * when the panel first opens. It is not reset between recharges.
     */
    private int selectedIndex = -1;

    private RechargeManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized RechargeManager getInstance() {
        if(RechargeManager.instance == null) {
            RechargeManager.instance = new RechargeManager();
        }
        return RechargeManager.instance;
    }

    /**
     * A null startParams or bridge ends the call silently, with no statistic or toast. info may be
     * null; RechargeOptions then looks the account up from AccountManager by app id.
     */
    public void startRecharge(StartParams startParams, GameBridge bridge, ChannelInfo info, Activity activity) {
        if(startParams == null || bridge == null) {
            return;
        }
        this.gameInfo = startParams;
        this.bridge = bridge;
        this.payInfo = info;
        // Clears a cancel left over from an earlier recharge before any later step reads the flag.
        cancelled = false;
        StatEvent event = StatEvent.start(16);
        PlayerStatistics.getInstance().report(event);
        // Cached options are reused only while they still have pay info for the same app id and
        // either no account was passed or its qbId matches; otherwise a fresh order is requested.
        if (options != null && options.isSameOrder(gameInfo.appId, payInfo)) {
            showOptions(activity);
        } else {
            requestOrder(gameInfo, payInfo, activity);
        }
    }

    /**
     * An empty or null openid or nickname becomes an empty parameter; a non-empty nickname passes
     * through HashUtils.encode before it is placed in the query.
     */
    public static String buildRechargeUrl(String openid, String nickName) {
        String qbid = TextUtils.isEmpty(openid) ? "" : openid;
        String nick = TextUtils.isEmpty(nickName) ? "" : HashUtils.encode(nickName);
        return String.format("http://games.example/usercenter?ch=003503&qbid=%s&nickname=%s", qbid, nick);
    }

    private void requestOrder(StartParams startParams, ChannelInfo payInfo, Activity activity) {
        // The loading dialog is posted before the request, and every RechargeCallback path posts
        // its dismissal.
        postShowLoading(activity);
        OrderRequest request = new OrderRequest();
        // Null inputs become empty strings rather than aborting the request.
        request.appId = startParams == null ? "" : startParams.appId;
        request.qbId = payInfo == null ? "" : payInfo.qbId;
        WupSender.send(request, new RechargeCallback(this, activity, startParams, payInfo));
    }





    // GameCallback

    @Override
    public void onSuccess(RechargeDialog dialog) {
        // The user confirmed a choice. The panel is detached first, then a RechargeRequest is
        // built from the cached options and selectedIndex, with this manager acting as both its
        // PayBridge and its PayCallback.
        Logs.d(TAG, "onConfirmed");
        removeOptionView(dialog);
        Activity activity = dialog.getActivity();
        if(options == null) {
            failWithCode(activity, 2, "");
        } else {
            postShowLoading(activity);
            new RechargeRequest(this, options, selectedIndex).sendRequest(activity, this);
        }
    }

    @Override
    public void onProgress(RechargeDialog dialog, int index) {
        // Called by the panel when an option is picked, and once by showOptionsPanel with the
        // stored selectedIndex. A negative index becomes 0, so -1 on first display selects the
        // first option. An index that getAmount rejects leaves both the price and selectedIndex
        // unchanged; for example, index 5 with 3 options is ignored.
        Logs.d(TAG, "onOptionSelected : " + index);
        if(dialog == null || options == null) {
            return;
        }
        if(index < 0) {
            index = 0;
        }
        int amount = options.getAmount(index);
        if(amount >= 0) {
            dialog.setPrice(index, String.valueOf(amount));
            selectedIndex = index;
        }
    }
    @Override
    public void onFailure(RechargeDialog dialog) {
        // The panel was dismissed without confirming, which counts as a cancel with code 2.
        removeOptionView(dialog);
        onCanceled(dialog.getActivity(), 2);
    }

    //PayBridge
    @Override
    public PayAuth getPayAuth(ChannelInfo info) {
        return PayAuth.fromConfig(bridge, info);
    }



    @Override
    public String getConfigValue(String key) {
        // Without a bridge every key reads as an empty string; RechargeRequest uses this to get
        // the token's app id.
        return bridge == null ? "" : bridge.getCachedValue(key);
    }

    @Override
    public void requestLogin(String qbid, String id, ValueCallback callback) {
        // Without a bridge the callback gets null. The host refreshes the account's token.
        if(bridge != null) {
            bridge.postAsync(qbid, id, callback);
        } else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public void requestSign(String qbid, String id, ValueCallback callback) {
        // Same null-bridge rule as requestLogin: the callback gets null, which TokenCallback turns
        // into error 21.
        if(bridge != null) {
            bridge.requestData(qbid, id, callback);
        } else {
            callback.onReceiveValue(null);
        }
    }


    //PayCallback

    @Override
    public void onError(Activity activity, int errorCode, int subCode, String msg) {
        // Failure path for RechargeRequest: the loading dialog posted in onSuccess is dismissed
        // before the toast.
        postDismissLoading(activity);
        reportFailure(activity, errorCode, subCode, msg);
    }

    @Override
    public void onLoginRequired(Activity activity) {
        // Reached on an empty token or a missing account or bridge during refresh; code 22 makes
        // reportFailure show the re-login message.
        postDismissLoading(activity);
        failWithCode(activity, 22, "");
    }

    /**********************************************************************************************
     *
     *                   Midas Delegate
     *
     **********************************************************************************************/
    @Override
    public void onPayStart(Activity activity) {
        Logs.d(TAG, "onRequestSuccess");
    }

    @Override
    public void onPaySuccess(Activity activity) {
        Logs.d(TAG, "onMidasFinished");
        // The success toast is posted to the UI thread, while the finish statistic is reported
        // even when activity is null.
        if(activity != null) {
            activity.runOnUiThread(new ShowSuccessToastTask(this, activity));
        }
        StatEvent event = StatEvent.finish(16);
        PlayerStatistics.getInstance().report(event);
    }

    @Override
    public void onPayCancel(Activity activity) {
        onCanceled(activity, 4);
    }

    /**
     * Shared cancel path. Callers pass 1 from showOptionsPanel, 2 from onFailure, 3 from
     * startPayment and 4 from onPayCancel, and that code is recorded as the result statistic.
     */
    private void onCanceled(Activity activity, int errorCode) {
        Logs.d(TAG, "canceled : " + errorCode);
        StatEvent event = StatEvent.result(16, 0, errorCode, 0L);
        PlayerStatistics.getInstance().report(event);
        if(activity != null) {
            GameUtils.showToast(activity, ResourceHelper.getInstance().getString("game_player_recharge_cancel_toast"));
        }
    }

    /**
     * Logs the failure, records a statistic with code type + 1800 and shows a toast whose tip
     * combines type and errorCode. Example: type 4 with errorCode 1001 records 1804 and shows tip
     * "4-1001", while failWithCode(activity, 2, "") records 1802 with tip "2".
     */
    final void reportFailure(Activity activity, int type, int errorCode, String msg) {
        Logs.d(TAG, "failed : " + type + "|" + errorCode + "|" + (msg == null ? "" : msg));
        StatEvent event = StatEvent.resultWithMessage(16, type + 1800, errorCode, msg);
        PlayerStatistics.getInstance().report(event);
        String errorTip = String.valueOf(type);
        if(errorCode != 0) {
            //错误提示带出错误码
            errorTip += "-" + errorCode;
        }
        if(type == 22) {//登录失效，需要重新登录
            GameUtils.showToast(activity, String.format(ResourceHelper.getInstance().getString("game_player_recharge_failed_need_relogin"), errorTip));
        } else {
            GameUtils.showToast(activity, String.format(ResourceHelper.getInstance().getString("game_player_recharge_failed_toast"), errorTip));
        }

    }

    /**
     * Failure without a sub-code, so the tip is the bare type.
     */
    void failWithCode(Activity activity, int errorCode, String msg) {
        reportFailure(activity, errorCode, 0, msg);
    }

    @Override
    public void startPayment(Activity activity, String extraInfo, String orderInfo, ValueCallback callback) {
        Logs.d(TAG, "doPayMidasOrder : " + orderInfo);
        // A back press during loading is honoured here: no payment starts and the flow ends as
        // cancel code 3.
        if(cancelled) {
            postDismissLoading(activity);
            onCanceled(activity, 3);
        } else {
            // Relies on payInfo set by startRecharge; extraInfo (the pay app id) is written onto
            // that shared object before paying.
            payInfo.extraInfo = extraInfo;
            // RechargeResultCallback wraps the caller's ValueCallback so that the pay controller's
            // outcomes reach it as JSON results.
            new MidasPayController(new RechargeResultCallback(this, activity, callback), activity, bridge, gameInfo, payInfo).pay(orderInfo, false);
        }
    }

    private void removeOptionView(RechargeDialog dialog) {
        // Detaches the panel only while it still has a parent, so a repeated confirm or dismiss
        // does nothing here.
        if(dialog != null && dialog.getParent() != null) {
            ((ViewGroup)dialog.getParent()).removeView(dialog);
        }
    }

    private void postShowLoading(Activity activity) {
        // A null activity skips the dialog; otherwise showLoading runs through runOnUiThread.
        if(activity != null) {
            activity.runOnUiThread(new ShowLoadingTask(this, activity));
        }
    }
    void postDismissLoading(Activity activity) {
        if(activity != null) {
            activity.runOnUiThread(new DismissLoadingTask(this, activity));
        }
    }

    void dismissLoading(Activity activity) {
        // Only a showing dialog is dismissed; the reference is always dropped so showLoading
        // builds a new one for the current activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Reuses the existing dialog or builds one bound to this activity. An exception from show() is
     * printed and swallowed, so the recharge continues without a visible dialog.
     */
    final void showLoading(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new RechargeLoadingDialog(this, activity);
        }
        loadingDialog.setLoadingText(ResourceHelper.getInstance().getString("game_player_recharging"));
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showOptions(Activity activity) {
        Logs.d(TAG, "showRechargeOptions");
        // Both tasks go through runOnUiThread in this order, so the loading dialog is gone before
        // the panel is added.
        postDismissLoading(activity);
        if(activity != null) {
            activity.runOnUiThread(new ShowOptionsTask(this, activity));
        }
    }

    void showOptionsPanel(Activity activity) {
        // Runs on the UI thread. A cancel during loading ends the flow as code 1, and an empty
        // option list returns silently with no toast or statistic.
        if(cancelled) {
            onCanceled(activity, 1);
        } else if(activity != null && options != null) {
            List list = options.getOptions();
            if(list == null || list.isEmpty()) {
                return;
            }
            RechargeDialog dialog = new RechargeDialog(activity);
            dialog.setListener(this);
            List displayItems = new ArrayList();
            Iterator itor = list.iterator();
            // Each option becomes an AmountItem of title and description. Since RechargeOptions
            // stores no null entries, a row's position matches the index that getAmount and
            // getOptionId use.
            while (itor.hasNext()) {
                Object item = itor.next();
                if(item == null) {
                    continue;
                }
                RechargeOption option = (RechargeOption) item;
                displayItems.add(new AmountItem(option.title, option.description));
            }
            dialog.setItems(displayItems);
            dialog.setUserInfo(options.getPayName());
            dialog.setTitle(options.getTitle());
            dialog.setTip(options.getFooter());
            // Applies the stored index, or the first option when none was chosen yet, so a price
            // is shown before the user taps.
            onProgress(dialog, selectedIndex);
            // The panel is added as a child of the window's decor view, above the game content,
            // and takes focus from touch.
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            content.addView(dialog);
            dialog.setFocusableInTouchMode(true);
            dialog.requestFocusFromTouch();
        }
    }

}
