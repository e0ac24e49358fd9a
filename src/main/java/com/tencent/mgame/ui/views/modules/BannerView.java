/*
 * Shows a home-page module: a title badge, one tappable banner image and a four-column grid of
 * game tiles. The constructor fills the grid with four empty tiles; bind then either rebinds those
 * tiles in place through fresh GridModuleItemPresenter objects or, when the game count differs,
 * rebuilds the grid from the presenters' own views. A banner tap is forwarded to the
 * IBannerPresenter with the banner item stored by the last bind.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.mgame.MTT.QbgBannerItem;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.presenters.modules.GridModuleItemPresenter;
import com.tencent.mgame.ui.presenters.modules.IBannerPresenter;
import com.tencent.mgame.ui.views.base.GameItemView;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.ModuleTitle;
import com.tencent.mgame.util.AndroidResources;

import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener, IView {

    private IBannerPresenter presenter;
    /**
     * Stays null until bind receives a non-empty banner list, and keeps the previous item when
     * later lists are empty.
     */
    private QbgBannerItem bannerItem;
    private final int itemSize = AndroidResources.dpToPx(68);
    private TextView titleView;
    private QBWebImageViewBase bannerImage;
    private SimpleGridLayout gridLayout;

    public BannerView(Context context, IBannerPresenter presenter) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.presenter = presenter;

        ModuleTitle moduleTitle = new ModuleTitle(context);
        LayoutParams moduleTitleLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleView = moduleTitle.getTitleView();
        moduleTitleLayout.topMargin = AndroidResources.dpToPx(23);
        moduleTitleLayout.bottomMargin = AndroidResources.dpToPx(20);
        addView(moduleTitle, moduleTitleLayout);

        bannerImage = new QBWebImageViewBase(context, true);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImage.setCornerRadius(AndroidResources.dpToPx(4));
        bannerImage.setLevel(0x80);
        bannerImage.setPlaceholderDrawable(AndroidResources.getDrawable2(R.drawable.icon_default));
        bannerImage.setOnClickListener(this);
        LayoutParams bannerImageLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                AndroidResources.dpToPx(112));
        bannerImageLayout.gravity = Gravity.CENTER_HORIZONTAL;
        bannerImageLayout.topMargin = bannerImageLayout.bottomMargin = AndroidResources
                .dpToPx(20);
        bannerImageLayout.rightMargin = bannerImageLayout.leftMargin = AndroidResources
                .dpToPx(16);
        addView(bannerImage, bannerImageLayout);

        gridLayout = new SimpleGridLayout(context);
        gridLayout.setFixedHeight(true);
        gridLayout.setColumnCount(4);
        // Spreads the slack of a 328dp row across three gaps: 328dp minus four 68dp items leaves
        // 56dp, about 18dp per gap, with the pixel result truncated by integer division.
        gridLayout.setHorizontalSpacing((AndroidResources.dpToPx(328) - itemSize * 4) / 3);
        gridLayout.setGridPadding(AndroidResources.dpToPx(16));
        gridLayout.setVerticalSpacing(AndroidResources.dpToPx(20));
        addView(gridLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 4; i++) {
            gridLayout.addView(new GameItemView(context, itemSize, itemSize));
        }
    }

    public void bind(final String title, final List banners, final List games) {
        titleView.setText(title);

        // Only the first banner is used, and its title field is passed as the image URL.
        if (!banners.isEmpty()) {
            bannerItem = (QbgBannerItem) banners.get(0);
            bannerImage.setImageUrl(bannerItem.title);
        }

        boolean requestLayout = false;
        // Example: with the four tiles made by the constructor, four games reuse them, while three
        // games clear the grid and add three new tiles.
        if (games.size() != gridLayout.getChildCount()) {
            gridLayout.removeAllViews();
            requestLayout = true;
        }
        for (int i = 0; i < games.size(); i++) {
            final GameDetailInfo itemData = (GameDetailInfo) games.get(i);
            final GridModuleItemPresenter itemPresenter = new GridModuleItemPresenter(
                    getContext(), itemSize, itemSize);
            // When reusing, the existing tile at the same index is handed to the presenter before
            // bindData runs.
            if (!requestLayout) {
                itemPresenter.bindGameItemView((GameItemView) gridLayout.getChildAt(i));
            }
            itemPresenter.bindData(itemData);
            final GameItemView itemView = (GameItemView) itemPresenter.getView();
            // Only on a rebuild is the presenter's view added, so the children follow the order of
            // the games list.
            if (requestLayout) {
                gridLayout.addView(itemView);
            }
        }
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        presenter.onBannerClick(bannerItem);
    }
}
