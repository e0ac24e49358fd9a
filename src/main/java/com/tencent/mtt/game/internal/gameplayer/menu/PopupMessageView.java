/*
 * A popup bubble with one line of bold text that slides in beside a point and slides back out.
 * setAlignRight picks the side and margins; showAt measures the view, places it left or right of
 * the point and vertically centred on it, starts a slide-in and adds it to the given parent;
 * animateOut later slides the text away and posts an end action through the handler. Call
 * setAlignRight before showAt, since showAt reads alignRight.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.impl.ResourceHelper;

public class PopupMessageView extends LinearLayout {

    MenuCallback listener;

    private RelativeLayout.LayoutParams params;

    private String message = "";
    private PopupText textView;

    private boolean alignRight;

    /**
     * Main-looper handler; PopupAnimListener posts its end action here.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public PopupMessageView(Context ctx, String msg) {
        super(ctx);
        message = msg;
        initViews();
    }

    private void initViews() {
        textView = new PopupText(this, getContext());
        textView.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("game_player_menu_popup_msg"));
        textView.setText(message);
        textView.setTextColor(Color.parseColor("#ff6960"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        textView.setSingleLine(true);

        textView.getPaint().setFakeBoldText(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // 10 dp padding on each side; the height is fixed at 25 dp and the width wraps the text.
        textView.setPadding(DeviceUtils.dp2px(10), 0, DeviceUtils.dp2px(10), 0);
        addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DeviceUtils.dp2px(25)));

        // Params used when showAt adds this view to its parent, with 5 dp margins left and right.
        params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DeviceUtils.dp2px(5);
        params.leftMargin = DeviceUtils.dp2px(5);
        setLayoutParams(params);
    }

    public void animateOut() {
        // Does nothing unless the view is attached.
        if (getParent() != null) {
            Animation alphaAnim;
            // Slides the text one own width away, left when aligned right and right otherwise,
            // over 500 ms with anticipate-overshoot.
            alphaAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    alignRight ? -1 : 1,
                    Animation.RELATIVE_TO_SELF,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0);
            alphaAnim.setInterpolator(new AnticipateOvershootInterpolator(1.5f));
            alphaAnim.setDuration(500);
            alphaAnim.setAnimationListener(new PopupAnimListener(this));
            textView.startAnimation(alphaAnim);
        }
    }

    public void showAt(ViewGroup owner, int toX, int toY) {
        // 文字加入到主ui上
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measured with no limits to get the natural size, e.g. a 200 x 50 px popup shown at (500,
        // 300) aligned left ends at x 300 - 5 dp and y 275.
        if (!alignRight) {
            toX -= getMeasuredWidth();
        }
        toY = toY - getMeasuredHeight() / 2;

        if (alignRight) {
            // A 5 dp gap keeps the popup off the point, toward the side it extends.
            ViewPosition.setX(PopupMessageView.this, toX + DeviceUtils.dp2px(5));
        } else {
            ViewPosition.setX(PopupMessageView.this, toX - DeviceUtils.dp2px(5));
        }
        ViewPosition.setY(PopupMessageView.this, toY);

        Animation alphaAnim;
        // Slides in from one own width to the left when aligned right, else from the right,
        // overshooting slightly; only the text animates.
        alphaAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                alignRight ? -1 : 1,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0);
        alphaAnim.setInterpolator(new OvershootInterpolator(1.5f));
        alphaAnim.setDuration(500);

        textView.startAnimation(alphaAnim);

        // Added last, after position and animation are set.
        owner.addView(PopupMessageView.this, params);
    }

    public void setListener(MenuCallback listener) {
        this.listener = listener;
    }

    public void setAlignRight(boolean right) {
        // The 20 dp margin goes on the aligned side: right margin when aligned right, left margin
        // otherwise.
        textView.setPadding(DeviceUtils.dp2px(10), 0, DeviceUtils.dp2px(10), 0);
        if (right) {
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).rightMargin = DeviceUtils.dp2px(20);
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).leftMargin = 0;
        } else {
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).leftMargin = DeviceUtils.dp2px(20);
            ((LinearLayout.LayoutParams)textView.getLayoutParams()).rightMargin = 0;
        }
        textView.setAlignRight(right);
        alignRight = right;
    }
}
