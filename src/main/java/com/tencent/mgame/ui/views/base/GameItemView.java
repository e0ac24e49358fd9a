/*
 * Lays out one game tile: a rounded web image that can also play GIFs, a one-line title and a
 * one-line player count, stacked and centered. The constructor fixes the tile height to the icon
 * height plus 40dp, which is exactly the 21dp title row plus the 19dp count row, so both rows fit
 * under the icon. bind loads the image and formats the player count as Chinese text.
 */
package com.tencent.mgame.ui.views.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.util.AndroidResources;

public class GameItemView extends LinearLayout implements IView {

    /**
     * 64dp; an icon of exactly this width gets the larger 13dp corner radius, and any other width
     * gets 4dp.
     */
    public static final int ICON_SIZE = AndroidResources.dpToPx(64);

    private QBWebGifImageView icon;
    private TextView titleView;
    private TextView playersView;

    public GameItemView(Context context, int iconWidth, int iconHeight) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // Width wraps the content; with a 64dp icon the tile is 104dp tall.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight + AndroidResources.dpToPx(40)));

        icon = new QBWebGifImageView(context, true);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        final float radius = iconWidth == ICON_SIZE ? AndroidResources.dpToPx(13)
                : AndroidResources.dpToPx(4);
        icon.setCornerRadius(radius);
        icon.setPlaceholderDrawable(new ColorDrawable(AndroidResources
                .getColor2(R.color.icon_placeholder)));
        icon.setLevel(128);
        LayoutParams iconLayout = new LayoutParams(iconWidth, iconHeight);
        // The icon and both labels mirror the tile's pressed state instead of taking clicks
        // themselves, so the whole tile reacts as one unit.
        icon.setDuplicateParentStateEnabled(true);
        icon.setClickable(false);
        iconLayout.gravity = Gravity.CENTER_HORIZONTAL;
        addView(icon, iconLayout);

        titleView = new AlphaPressedTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine();
        titleView.setClickable(false);
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(getResources().getColor(R.color.title_color_2));
        titleView.setGravity(Gravity.BOTTOM);
        LayoutParams titleLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AndroidResources.dpToPx(21));
        titleLayout.gravity = Gravity.CENTER_HORIZONTAL;
        addView(titleView, titleLayout);

        playersView = new AlphaPressedTextView(context);
        playersView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        playersView.setIncludeFontPadding(false);
        playersView.setSingleLine();
        playersView.setClickable(false);
        playersView.setDuplicateParentStateEnabled(true);
        playersView.setEllipsize(TextUtils.TruncateAt.END);
        playersView.setTextColor(getResources().getColor(R.color.title_color_3));
        playersView.setGravity(Gravity.BOTTOM);
        LayoutParams playersLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AndroidResources.dpToPx(19));
        playersLayout.gravity = Gravity.CENTER_HORIZONTAL;
        addView(playersView, playersLayout);
    }

    public void bind(final String url, final String name, final int players) {
        // A null or empty URL leaves the previous image in place; the .gif check is
        // case-sensitive, so any other suffix goes to the static image loader.
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif")) {
                icon.loadGif(url);
            } else {
                icon.setImageUrl(url);
            }
        }
        titleView.setText(name);
        // Counts from 10000 up are shown in units of ten thousand using integer division, so 25999
        // becomes 2 with the 万 suffix, while 9999 is printed whole.
        if (players >= 10000) {
            playersView.setText(String.format("%d万人在玩", players / 10000));
        } else {
            playersView.setText(String.format("%d人在玩", players));
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
