/*
 * A bottom-tab button that stacks an icon above a short title, both picked from tabType.
 * updateTabState only fills iconDrawable and titleRes for a given selection state, and callers
 * then push those values into the views. initLayout runs it once as unselected; setSelected reruns
 * it and also changes the title's color and size. The title text is set only once, since titleRes
 * does not depend on selection.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.util.AndroidResources;

public class TabItemBaseView extends LinearLayout {
    private int titleRes;
    /**
     * Tab kind code read by updateTabState; set once in the constructor.
     */
    protected int tabType = 0;
    private ImageView iconView = null;
    private AlphaPressedTextView titleView = null;
    private Drawable iconDrawable = null;

    public TabItemBaseView(Context context, int tabType) {
        super(context);
        this.tabType = tabType;
        initLayout();
    }

    /**
     * Maps tabType to resources. 11, 12 and 13 each pick their own icon pair and title. Any other
     * value, including the field's initial 0, falls back to the home icon and title. For example,
     * tabType 13 with isSelected true gives the gift click icon.
     */
    private void updateTabState(boolean isSelected) {
        switch (this.tabType) {
            case 11:
                Drawable drawable;
                if (!isSelected) {
                    drawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_hall);
                } else {
                    drawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_hall_click);
                }
                this.iconDrawable = drawable;
                titleRes = R.string.tab_item_discovery;
                return;
            case 12:
                if (!isSelected) {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_setting);
                } else {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_setting_click);
                }
                titleRes = R.string.tab_item_my;
                return;
            case 13:
                if (!isSelected) {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_gift);
                } else {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_gift_click);
                }
                titleRes = R.string.tab_item_gift;
                return;
            default:
                if (!isSelected) {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_home);
                } else {
                    this.iconDrawable = AndroidResources.getDrawable2(R.drawable.main_tab_icon_home_click);
                }
                this.titleRes = R.string.tab_item_main;
                return;
        }
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        getResources().getDimensionPixelSize(R.dimen.tab_item_width);
        // Must run before the views are built, since they read iconDrawable and titleRes.
        updateTabState(false);
        this.iconView = new ImageView(getContext());
        this.iconView.setImageDrawable(this.iconDrawable);
        this.iconView.setId(24680);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams layoutItemTabItem = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutItemTabItem.gravity = Gravity.CENTER_HORIZONTAL;
        layoutItemTabItem.topMargin = AndroidResources.dpToPx(4.0F);
        addView(this.iconView, layoutItemTabItem);
        this.titleView = new AlphaPressedTextView(getContext());
        this.titleView.setText(getResources().getString(this.titleRes));
        this.titleView.setTextColor(AndroidResources.getColor2(R.color.tab_item_text_color_normal));
        // Size unit 0 is pixels, so 12dp is converted first; setSelected switches between 12dp and
        // 13dp the same way.
        this.titleView.setTextSize(0, AndroidResources.dpToPx(12.0F));
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setIncludeFontPadding(false);
        LayoutParams layoutTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutTitle.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.titleView, layoutTitle);
    }

    public int getTabType() {
        return this.tabType;
    }

    /**
     * A selected tab gets color a5 and 13dp text, an unselected one the normal color and 12dp. The
     * icon is then refreshed from updateTabState for the same state.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            this.titleView.setTextColor(AndroidResources.getColor2(R.color.a5));
            this.titleView.setTextSize(0, AndroidResources.dpToPx(13.0F));
        } else {
            this.titleView.setTextColor(getResources().getColor(R.color.tab_item_text_color_normal));
            this.titleView.setTextSize(0, AndroidResources.dpToPx(12.0F));
        }
        updateTabState(selected);
        this.iconView.setImageDrawable(this.iconDrawable);
    }
}
