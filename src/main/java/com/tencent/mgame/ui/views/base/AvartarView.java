/*
 * Builds a vertical profile header: a round-bordered web avatar, a name line and, when the
 * constructor's flag is set, a source label and a coin view supplied by a CoinPresenter bound to
 * the PointsManager instance. The flag is fixed at construction, so the optional views either
 * exist for the view's whole life or stay null. bind fills in the name and avatar URL, asks the
 * coin presenter to claim coins, and picks the source label from a network type code.
 */
package com.tencent.mgame.ui.views.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.ui.activity.DebugActivity;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.presenters.CoinPresenter;
import com.tencent.mgame.util.AndroidResources;

public class AvartarView extends LinearLayout implements IView {

    private QBWebImageViewBase avatar;
    private TextView nameView;
    private TextView fromView;
    private View coinView;
    /**
     * Created only when the constructor flag is true; bind checks it for null before use.
     */
    private CoinPresenter coinPresenter;

    public AvartarView(Context context, boolean hasNetworkCheck) {
        super(context);
        initViews(hasNetworkCheck);
    }

    private void initViews(boolean hasNetworkCheck) {
        Context context = getContext();
        setOrientation(LinearLayout.VERTICAL);

        avatar = new QBWebImageViewBase(context, true);
        // The flagged layout uses a smaller avatar placed nearer the top: 96dp with a 24dp top
        // margin, against 113dp with a 52dp margin when the flag is false.
        final int size = hasNetworkCheck ? AndroidResources.dpToPx(96) : AndroidResources.dpToPx(113);
        LayoutParams avatarLp = new LayoutParams(size, size);
        avatarLp.topMargin = hasNetworkCheck ? AndroidResources.dpToPx(24) : AndroidResources.dpToPx(52);
        avatarLp.bottomMargin = AndroidResources.dpToPx(16);
        avatarLp.gravity = Gravity.CENTER_HORIZONTAL;
        avatar.setClickable(false);
        avatar.setPlaceholderDrawable(new ColorDrawable(Color.TRANSPARENT));
        avatar.setLevel(0x80);
        avatar.setBorderEnabled(true);
        addView(avatar, avatarLp);
        ApplicationInfo applicationInfo = getContext().getApplicationInfo();
        // Debuggable builds open the debug screen on a long press of the avatar
        if (!hasNetworkCheck && ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
            avatar.setLongClickable(true);
            avatar.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    final Intent intent = new Intent(getContext(), DebugActivity.class);
                    getContext().startActivity(intent);
                    // Returning true consumes the long press, so no further long-click handling
                    // runs for the avatar.
                    return true;
                }
            });
        }

        // The name wraps up to five lines, is centered with 16dp side margins, and starts empty
        // until bind sets it.
        nameView = new AlphaPressedTextView(context);
        nameView.setText("");
        nameView.setIncludeFontPadding(false);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t3));
        nameView.setTextColor(AndroidResources.getColor2(R.color.a5));
        nameView.setMaxLines(5);

        LayoutParams nameViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameViewLayout.leftMargin = nameViewLayout.rightMargin = AndroidResources.dpToPx(16);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(nameView, nameViewLayout);

        // The source label and the coin view are added below the name only in the flagged layout,
        // each with an 8dp top gap.
        if (hasNetworkCheck) {
            fromView = new AlphaPressedTextView(context);
            fromView.setText("");
            fromView.setIncludeFontPadding(false);
            fromView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidResources.getDimensionPixelSize(R.dimen.t1));
            fromView.setTextColor(AndroidResources.getColor2(R.color.usercenter_from_label));

            LayoutParams fromViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fromViewLayout.topMargin = AndroidResources.dpToPx(8);
            fromView.setGravity(Gravity.CENTER);
            addView(fromView, fromViewLayout);
            coinPresenter = new CoinPresenter(getContext());
            // The coin presenter reads its data from the shared PointsManager instance, and its
            // view is then placed centered under the source label.
            coinPresenter.bindData(PointsManager.getInstance());
            coinView = coinPresenter.getView();
            LayoutParams coinViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            coinViewLp.gravity = Gravity.CENTER_HORIZONTAL;
            coinViewLp.topMargin = AndroidResources.dpToPx(8);
            addView(coinView, coinViewLp);
        }
    }

    public QBWebImageViewBase getAvatar() {
        return avatar;
    }

    /**
     * Sets the name and avatar URL first, then triggers a coin claim on every call when the coin
     * presenter exists. The source label changes only when it was created: network type 1 shows
     * the from_qq string, 2 shows the from_wx string, and any other value, such as 0, shows a
     * single space.
     */
    public void bind(final String nickName, final String iconUrl, final int networkType, final int points) {
        getNameView().setText(nickName);
        getAvatar().setImageUrl(iconUrl);
        if (coinPresenter != null) {
            coinPresenter.claimCoins();
        }

        if (getFromView() != null) {
            if (networkType == 1) {
                getFromView().setText(R.string.from_qq);
            } else if (networkType == 2) {
                getFromView().setText(R.string.from_wx);
            } else {
                getFromView().setText(" ");
            }
        }
    }

    public TextView getNameView() {
        return nameView;
    }

    @Override
    public View asView() {
        return this;
    }

    public TextView getFromView() {
        return fromView;
    }

}
