/*
 * Renders one gallery card: a shadowed frame whose web or GIF image fills the card, a rounded
 * foreground strip at the bottom, and a bottom row with the game name and a relative last-played
 * label. The image view crops bitmaps to the card's 290 by 180dp ratio. The static getters combine
 * that size with the shadow padding measured at class load, so containers can reserve room for the
 * card plus its shadow before any instance exists. bind sets the image, the name and, for a
 * nonzero time, the played label.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.base.RoundedCornersDrawable;
import com.tencent.mgame.ui.base.gfw.FakeShadowDrawable;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.util.TimeFormatter;
import com.tencent.x5gamesdk.SdkContext;

import java.util.Date;

public class GalleryItemView extends FrameLayout implements IView {

    /**
     * Card content size in pixels; GalleryItemImageView reads these values to choose its crop
     * ratio.
     */
    public static final int WIDTH = AndroidResources.dpToPx(290);
    public static final int HEIGHT = AndroidResources.dpToPx(180);
    /**
     * Shadow padding is measured once, at class load, from a separate FakeShadowDrawable of the
     * same type as the background. SdkContext must hold a context before this class is first
     * used.
     */
    private static Rect padding;

    static {
        Drawable background = new FakeShadowDrawable(SdkContext.getContext().getResources());
        padding = new Rect();
        background.getPadding(padding);
    }

    private QBWebGifImageView imageView;
    private ImageView foregroundView;
    private TextView titleView;
    private TextView playedView;

    public GalleryItemView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The frame's background is a fresh instance of the drawable type that the static block
        // measured.
        setBackgroundDrawable(new FakeShadowDrawable(SdkContext.getContext().getResources()));
        imageView = new GalleryItemImageView(getContext(), true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPlaceholderDrawable(new ColorDrawable(AndroidResources
                .getColor2(R.color.icon_placeholder)));
        imageView.setCornerRadius(AndroidResources.dpToPx(4));
        imageView.setLevel(0x80);
        LayoutParams topLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        topLayout.gravity = Gravity.TOP;
        // The image is added first and fills the whole frame, so the foreground strip and the text
        // row added later draw above it.
        addView(imageView, topLayout);
        foregroundView = new ImageView(getContext());
        foregroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable foreground = AndroidResources.getDrawable2(R.drawable.gallery_item_foreground);
        RoundedCornersDrawable roundBack = new RoundedCornersDrawable(foreground);
        roundBack.setRadius(AndroidResources.dpToPx(4));
        foregroundView.setBackgroundDrawable(roundBack);
        LayoutParams bottomLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                foreground.getIntrinsicHeight());
        bottomLayout.gravity = Gravity.BOTTOM;
        addView(foregroundView, bottomLayout);

        // A 30dp row pinned to the bottom-left holds the title and the played label side by side,
        // each inset 8dp.
        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                AndroidResources.dpToPx(30));
        leftLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(leftLayout, leftLayoutParams);

        titleView = new AlphaPressedTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(AndroidResources.getColor2(R.color.a5));
        LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayout.leftMargin = AndroidResources.dpToPx(8);
        leftLayout.addView(titleView, titleLayout);
        playedView = new AlphaPressedTextView(context);
        playedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        playedView.setTextColor(AndroidResources.getColor2(R.color.usercenter_from_label));
        LinearLayout.LayoutParams playedLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playedLayout.leftMargin = AndroidResources.dpToPx(8);
        leftLayout.addView(playedView, playedLayout);
    }

    public static int getTotalWidth() {
        // Example: with shadow padding of 6 pixels on the left and 6 on the right, the total width
        // is WIDTH plus 12.
        return WIDTH + padding.left + padding.right;
    }

    public static int getTotalHeight() {
        return HEIGHT + padding.top + padding.bottom;
    }

    public static int getShadowPaddingTop() {
        return padding.top;
    }

    public static int getShadowPaddingBottom() {
        return padding.bottom;
    }

    public void bind(final String url, final String name, final int lastPlayTime) {
        if (url != null) {
            if (url.endsWith(".gif")) {
                imageView.loadGif(url);
            } else {
                imageView.setImageUrl(url);
            }
        }
        titleView.setText(name);
        // Zero means no play time and leaves the label's current text unchanged; otherwise the
        // seconds are widened to milliseconds with a long multiply, since an int product would
        // overflow for current epoch values.
        if (lastPlayTime != 0) {
            playedView.setText(TimeFormatter.formatRelativeTime(new Date(lastPlayTime * 1000L))
                    + "玩过");
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
