/*
 * Runs a one-time reward campaign flow for the current account and shows its dialogs.
 * startPresentFlow checks a per-account-and-channel flag in shared preferences, then lets
 * DollarCampaignChecker decide eligibility. Listener outcomes never touch dialogs directly: they
 * post message codes 1 to 5 to a main-looper Handler, which calls the matching show method. From
 * the reward dialog the user submits a QQ number through submitQQ, whose outcome leads to the
 * success or retry dialog, or cancels into a give-up confirmation. The host learns the flow is
 * over through callback.onFinished.
 */
package com.tencent.mgame.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mgame.dispatch.session.SessionInfo;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.DollarCampaignChecker;
import com.tencent.mgame.domain.feature.DollarCampaignListener;
import com.tencent.mgame.domain.feature.QqNumberChecker;
import com.tencent.mgame.domain.feature.QqNumberListener;
import com.tencent.mgame.ui.activity.FeedbackActivity;
import com.tencent.mgame.ui.dialog.CommonDialog;
import com.tencent.mgame.ui.dialog.QBPresentDialog;

import java.util.HashMap;
import java.util.Map;

public class QBPresentController {
    Callback callback;
    Activity activity;
    Handler handler;
    /**
     * Backed by the file "qb_present_pref"; each key is "<qbid>_<channel>" and holds true once
     * this account has gone through the campaign on this channel.
     */
    private SharedPreferences prefs;

    /**
     * Read once in the constructor, so later account switches are not seen; a null account or
     * empty qbid makes startPresentFlow finish at once.
     */
    private AccountInfo presentInfo;

    QBPresentDialog presentDialog;
    CommonDialog retryDialog;
    CommonDialog giveUpDialog;
    CommonDialog successDialog;
    CommonDialog feedbackDialog;

    /**
     * Stays 0 until onEligible stores the checker's type, which happens before message 1 so
     * showPresentDialog shows the right amount.
     */
    int rewardType = 0;

    public QBPresentController(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;

        // A null callback becomes a no-op, so the many callback.onFinished calls below need no
        // null check.
        if (this.callback == null) {
            this.callback = new Callback() {
                @Override
                public void onFinished() {

                }
            };
        }

        // Bound to the main looper so dialogs are created on the UI thread whichever thread posts
        // the message; codes are 1 reward, 2 feedback, 3 give-up, 4 success, 5 retry.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        showPresentDialog();
                        break;
                    case 2:
                        showFeedbackDialog();
                        break;
                    case 3:
                        showGiveUpDialog();
                        break;
                    case 4:
                        showSuccessDialog();
                        break;
                    case 5:
                        showRetryDialog();
                        break;
                }
            }
        };
        presentInfo = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();

        prefs = this.activity.getSharedPreferences("qb_present_pref", Context.MODE_PRIVATE);
    }

    private void saveReceivedFlag(boolean flag) {
        // commit writes synchronously; for qbid "123" and channel "abc" the key is "123_abc".
        prefs.edit().putBoolean(presentInfo.qbid + "_" + ChannelReader.resolveChannel(), flag).commit();
    }

    final void showPresentDialog() {
        // Each show method returns silently on a destroyed activity, so the flow can simply stop
        // there without calling the callback.
        if (!isActivityAlive()) {
            return;
        }
        presentDialog = new QBPresentDialog(activity);
        presentDialog.showRewardAmount(rewardType);
        // Only accounts of type 1 get the QQ field prefilled with their uin.
        if (presentInfo.type == 1) {
            presentDialog.setQQNumber(presentInfo.uin);
        }
        presentDialog.setOnButtonClickListener(new QBPresentDialog.OnButtonClickListener() {
            @Override
            public void onOk() {
                submitQQ(presentDialog.getQQNumber());
            }

            @Override
            public void onCancel() {
                // Cancel opens the give-up confirmation on top; the reward dialog stays open until
                // the user confirms.
                handler.obtainMessage(3).sendToTarget();
            }
        });
        presentDialog.show();
    }

    final void showFeedbackDialog() {
        if (!isActivityAlive()){
            return;
        }
        feedbackDialog = new CommonDialog(activity);
        feedbackDialog.setTips("Q币活动只针对新用户哦，找产品经理聊天也可以获得Q币");
        feedbackDialog.setButtonTexts("马上去聊", "取消");
        feedbackDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onOkClick() {
                feedbackDialog.dismiss();
                Intent intent = new Intent(activity, FeedbackActivity.class);
                // NEW_TASK lets the feedback screen start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                callback.onFinished();
            }

            @Override
            public void onCancelClick() {
                feedbackDialog.dismiss();
                callback.onFinished();
            }
        });
        feedbackDialog.show();
    }

    final void showGiveUpDialog() {
        if (!isActivityAlive()){
            return;
        }
        giveUpDialog = new CommonDialog(activity);
        giveUpDialog.setTips("是否确认放弃？");
        giveUpDialog.setButtonTexts("确认", "取消");
        giveUpDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onOkClick() {
                giveUpDialog.dismiss();
                // Confirming give-up closes the reward dialog too and marks the campaign as
                // handled, so it is not offered again.
                presentDialog.dismiss();
                saveReceivedFlag(true);
                callback.onFinished();
                // Event id 6 is used for the campaign outcome and 7 for the QQ submission.
                EventReporter.reportEventFailure(6);
            }

            @Override
            public void onCancelClick() {
                giveUpDialog.dismiss();
            }
        });
        giveUpDialog.show();
    }

    final void showSuccessDialog() {
        if (!isActivityAlive()) {
            return;
        }
        successDialog = new CommonDialog(activity);
        successDialog.setTips("已提交成功，预计在7个工作日后发放");
        successDialog.setButtonTexts("确定", null);
        successDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onOkClick() {
                successDialog.dismiss();
                // Both buttons end the flow the same way, closing the reward dialog behind the
                // success message.
                presentDialog.dismiss();
                callback.onFinished();
            }

            @Override
            public void onCancelClick() {
                successDialog.dismiss();
                presentDialog.dismiss();
                callback.onFinished();
            }
        });
        successDialog.show();
    }

    final void showRetryDialog() {
        if (!isActivityAlive()) {
            return;
        }
        retryDialog = new CommonDialog(activity);
        retryDialog.setTips("提交QQ号失败，请重新提交");
        retryDialog.setButtonTexts("重新提交", "取消");
        retryDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onOkClick() {
                // Only the retry dialog closes; the reward dialog underneath stays open so the
                // user can edit the number and submit again.
                retryDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                retryDialog.dismiss();
                // Cancelling a retry goes through the same give-up confirmation as cancelling the
                // reward dialog.
                handler.obtainMessage(3).sendToTarget();
            }
        });
        retryDialog.show();
    }

    private boolean isActivityAlive() {
        // The activity must be an MGameActivityBase, otherwise this cast throws.
        return !((MGameActivityBase)
                activity).destoryed();
    }

    public void startPresentFlow() {
        if (callback == null) {
            return;
        }

        // The flow only runs when the account has a qbid and its flag for this channel is not yet
        // set; otherwise the host continues immediately.
        if (presentInfo != null
                && !TextUtils.isEmpty(presentInfo.qbid)
                && prefs.getBoolean(presentInfo.qbid + "_" + ChannelReader.resolveChannel(), false) == false) {

            // Not-eligible, eligible and retry outcomes all set the flag, while onError does not,
            // so a network failure lets the campaign be tried on a later start.
            new DollarCampaignChecker(SessionInfo.getUserKey(), SessionInfo.getSessionKey()).setListener(new DollarCampaignListener() {
                @Override
                public void onNotEligible() {
                    saveReceivedFlag(true);
                    callback.onFinished();
                    EventReporter.reportErrorEvent(6, 1, -1, "market out", null);
                }

                @Override
                public void onEligible(int type) {
                    saveReceivedFlag(true);
                    rewardType = type;
                    handler.obtainMessage(1).sendToTarget();
                    EventReporter.reportEventSuccess(6);
                }

                @Override
                public void onError(String error) {
                    callback.onFinished();
                    EventReporter.reportErrorEvent(6, 2, -1, "wup fail", null);
                }

                @Override
                public void onRetry() {
                    saveReceivedFlag(true);
                    // The feedback dialog takes over here and calls the callback itself from
                    // either button.
                    handler.obtainMessage(2).sendToTarget();
                    EventReporter.reportErrorEvent(6, 1, -2, "user out", null);
                }
            });

            EventReporter.reportEvent(6);
        } else {
            callback.onFinished();
        }
    }

    public void submitQQ(final String qqNumber) {
        if (callback == null) {
            return;
        }
        QqNumberChecker qqChecker = new QqNumberChecker(SessionInfo.getUserKey(), SessionInfo.getSessionKey());
        qqChecker.setQqNumber(qqNumber);
        qqChecker.setListener(new QqNumberListener() {
            @Override
            public void onQualified() {
                // Success dialog is posted first; the submitted number is reported as the
                // "post_qq" extra.
                handler.obtainMessage(4).sendToTarget();
                Map<String, String> map = new HashMap<String, String>();
                map.put("post_qq", qqNumber);
                EventReporter.reportEventWithExtras(7, map);
            }

            @Override
            public void onError(String error) {
                // Any checker error shows the retry dialog and reports the error text.
                handler.obtainMessage(5).sendToTarget();
                EventReporter.reportErrorEvent(7, 1, -1, error, null);
            }
        });
        EventReporter.reportEvent(7);
    }

    /**
     * Implemented by the host to resume once the campaign flow has ended.
     */
    public interface Callback {
        public void onFinished();
    }
}
