/*
 * Shows a contest award at most once every two minutes per id and submits a QQ number for it.
 * start reads the account's id and config, checks the cooldown and fetches the award. A fetched
 * award is shown in a dialog and submitted when the dialog closes. When hasAward is set,
 * handleAwardState submits the account's known QQ number or asks the user for one. The branches
 * that end the flow call finish, which invokes callback.onFinished.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.award.AwardInfo;
import com.tencent.mgame.domain.request.award.AwardFetchCallback;
import com.tencent.mgame.domain.request.award.AwardFetchRequest;
import com.tencent.mgame.domain.request.award.AwardSubmitCallback;
import com.tencent.mgame.domain.request.award.AwardSubmitRequest;
import com.tencent.mgame.domain.request.award.QqSubmitCallback;
import com.tencent.mgame.domain.request.award.QqSubmitRequest;
import com.tencent.mgame.ui.dialog.adward.AdwardAlertDialog;
import com.tencent.mgame.ui.dialog.adward.AdwardSubmitQQDialog;

import java.util.ArrayList;
import java.util.List;

public class ContestAwardController {
    private Context context;
    /**
     * Must be non-null: start does nothing when it is null, and finish calls it without a check.
     */
    private Callback callback;

    public ContestAwardController(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        preferences = context.getSharedPreferences("contest_award_pref", Context.MODE_PRIVATE);
    }

    public interface Callback {
        void onFinished();
    }

    AwardInfo award;
    boolean hasAward = false;
    /**
     * Shared by all submitQq failures and never reset, so retries are counted over the
     * controller's whole life.
     */
    int retryCount = 0;

    private String contestId;
    private AccountInfo awardConfig;
    private SharedPreferences preferences;

    final void submitQq(String qq) {
        QqSubmitRequest request = new QqSubmitRequest();
        request.send(contestId, qq, new QqSubmitCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Because of the post-increment, failures seen with counts 0 to 3 retry and the
                // fifth failure finishes, so at most five QQ submissions are made. When
                // awardConfig.type is not 1, each retry shows the QQ dialog again.
                if (retryCount++ <= 3) {
                    handleAwardState();
                } else {
                    finish();
                }
            }

            @Override
            public void onTimeout() {
                if (retryCount++ <= 3) {
                    handleAwardState();
                } else {
                    finish();
                }
            }
        });
    }

    private void fetchAward() {
        new AwardFetchRequest().send(contestId, new AwardFetchCallback() {
            @Override
            public void onNone() {
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                finish();
            }

            @Override
            public void onResult(AwardInfo info, boolean hasAward) {
                // Both fields are stored before branching, so submitAward later knows whether to
                // go on to the QQ step.
                ContestAwardController.this.award = info;
                ContestAwardController.this.hasAward = hasAward;
                // An award to show takes precedence over hasAward. With no award but hasAward set,
                // the QQ step starts directly.
                if (info == null && !hasAward) {
                    finish();
                } else if (award != null) {
                    showAwardDialog();
                } else if (hasAward) {
                    handleAwardState();
                }
            }
        });
    }

    private boolean isCooldownElapsed(final String contestId) {
        // A missing entry reads as 0, so the first check for an id passes. Example: last shown 90
        // s ago gives 90000 < 120000 and returns false; 150 s ago passes and stores a new time.
        long lastShowTime = preferences.getLong(contestId, 0L);
        final long now = System.currentTimeMillis();
        final long diff = now - lastShowTime;
        final int cooldownInMs = 2 * 60 * 1000;
        if (diff >= cooldownInMs) {
            // The time is stored when the check passes, before any award is fetched, so the
            // cooldown starts even if no award comes back. start passes this.contestId, so the
            // read and the write use the same key.
            preferences.edit().putLong(this.contestId, System.currentTimeMillis()).commit();
            return true;
        } else {
            return false;
        }
    }

    final void showAwardDialog() {
        AdwardAlertDialog dlg = new AdwardAlertDialog(context);
        dlg.showAward(award);
        dlg.setOnCloseListener(new AdwardAlertDialog.OnCloseListener() {
            @Override
            public void onClose() {
                submitAward();
            }
        });
        dlg.show();
    }

    final void submitAward() {
        List idList = new ArrayList<>();
        idList.add(award.id);
        new AwardSubmitRequest().send(contestId, idList, new AwardSubmitCallback() {
            @Override
            public void onSuccess() {
                // hasAward from the fetch decides whether the QQ step follows the submitted award.
                if (hasAward) {
                    handleAwardState();
                } else {
                    finish();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    final void handleAwardState() {
        // a known QQ number is submitted directly, otherwise the user is asked for one
        if (awardConfig.type == 1) {
            submitQq(awardConfig.uin);
        } else {
            showQqDialog();
        }
    }

    private void showQqDialog() {
        AdwardSubmitQQDialog dlg = new AdwardSubmitQQDialog(context);
        dlg.setCallback(new AdwardSubmitQQDialog.Callback() {
            @Override
            public void onSubmit(String qq) {
                submitQq(qq);
            }

        });
        dlg.show();
    }

    final void finish() {
        callback.onFinished();
    }

    public void start() {
        if (callback != null) {
            // awardConfig gets a default when null, so handleAwardState can read type and uin
            // without a null check.
            this.contestId = AccountManager.getInstance(MgameApplication.sContext).getQbid();
            awardConfig = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
            if (awardConfig == null) {
                // set default config if empty
                awardConfig = new AccountInfo();
            }
            if (TextUtils.isEmpty(contestId)) {
                callback.onFinished();
                return;
            }
            if (!isCooldownElapsed(contestId)) {
                callback.onFinished();
                return;
            }
            fetchAward();
        }
    }
}
