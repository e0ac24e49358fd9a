/*
 * Non-cancelable, full-width dialog that shows a user's exclusive ranking reward. showAward fills
 * three HTML-formatted text views from an AwardInfo and the current account's nickname. The ok
 * button runs the optional close listener and then dismisses. Because it extends the base dialog,
 * show still works only when the context is a live MGameActivityBase.
 */
package com.tencent.mgame.ui.dialog.adward;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.util.DateUtils;
import com.tencent.mgame.domain.model.award.AwardInfo;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.dialog.MgameDialogBase;

/**
 * 专属奖励的对话框
 */
public class AdwardAlertDialog extends MgameDialogBase {

    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.content)
    TextView contentView;
    @Bind(R.id.award)
    TextView awardView;
    @Bind(R.id.ok)
    TextView okView;

    private OnCloseListener closeListener;

    public AdwardAlertDialog(Context context) {
        super(context);
        // Overrides the base constructor's cancel settings, so back and outside touches do not
        // close it and only ok does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_award_alert);

        // The window spans the full width and wraps its content's height instead of using the
        // theme's size.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attrs);

        // Comes after setContentView so the @Bind fields find the views of dialog_award_alert.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        // The listener runs before dismiss; with no listener the dialog just closes.
        if (closeListener != null) {
            closeListener.onClose();
        }
        dismiss();
    }

    public void showAward(AwardInfo award) {
        // A null award leaves the three text views as they were.
        if (award != null) {
            AccountInfo userInfo = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
            // No current account gives an empty nickname rather than failing on the null account.
            String nickName = userInfo != null ? userInfo.nickName : "";
            // The date is shown as month and day plus an alias from DateUtils; rank and amount go
            // in through %s, so each prints in its string form.
            String dateText = DateUtils.format(award.time, "MM月dd日");
            String dateTextAlias = DateUtils.getDateAlias(award.time);
            titleView.setText(Html.fromHtml(String.format("恭喜您<font color='#cd335b'>%s</font>：", nickName)));
            contentView.setText(Html.fromHtml(String.format("您在%s(%s)的%s中排名<font color='#cd335b'>第%s</font>，这是您的专属奖励。", dateText, dateTextAlias, award.activityName, award.rank)));
            awardView.setText(Html.fromHtml(String.format("<big><big>+%s</big></big> Q币", award.amount)));
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public interface OnCloseListener {

        //点击ok后触发
        void onClose();
    }
}
