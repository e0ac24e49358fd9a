/*
 * Shows one grid of GameItemView cells without a title, defaulting to 4 columns of four 64dp
 * items. The constructor creates itemCount empty cells up front. setItems fills those cells
 * through one GridModuleItemPresenter per item, and rebuilds the grid only when the list size
 * differs from the current cell count.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.presenters.modules.GridModuleItemPresenter;
import com.tencent.mgame.ui.views.base.GameItemView;
import com.tencent.mgame.util.AndroidResources;

import java.util.List;

public class GridModuleRowItemView extends LinearLayout {

    public static final int LARGE_ITEM_SIZE = AndroidResources.dpToPx(157);

    public static final int MEDIUM_ITEM_SIZE = AndroidResources.dpToPx(85);

    public static final int SMALL_ITEM_SIZE = AndroidResources.dpToPx(64);

    private int columns;

    private int itemCount;

    private int itemWidth;

    private int itemHeight;

    private SimpleGridLayout gridLayout;

    public GridModuleRowItemView(Context context) {
        this(context, 4, 4, SMALL_ITEM_SIZE, SMALL_ITEM_SIZE);
    }

    public GridModuleRowItemView(Context context, int columns, int itemCount, int itemWidth, int itemHeight) {
        super(context);

        setOrientation(VERTICAL);
        setPadding(0, AndroidResources.dpToPx(16), 0, 0);

        this.columns = columns;
        this.itemCount = itemCount;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        gridLayout = new SimpleGridLayout(context);
        gridLayout.setFixedHeight(true);
        gridLayout.setColumnCount(this.columns);
        // Spreads the columns across 328dp, so columns must be at least 2 because columns - 1 is
        // the divisor. Example at density 3 with the defaults: (984 - 4 * 192) / 3 = 72px, which
        // is 24dp between cells.
        gridLayout.setHorizontalSpacing((AndroidResources.dpToPx(328) - this.columns
                * this.itemWidth) / (this.columns - 1));
        gridLayout.setGridPadding(AndroidResources.dpToPx(16));

        // Grids with fewer than 4 columns use 19dp row spacing, and all others use 27dp.
        gridLayout.setVerticalSpacing((columns < 4) ? AndroidResources.dpToPx(19) : AndroidResources
                .dpToPx(27));
        addView(gridLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < this.itemCount; ++i) {
            gridLayout.addView(new GameItemView(context, this.itemWidth, this.itemHeight));
        }
    }

    public void setItems(List gameInfos) {
        boolean modified = false;

        // 因为itemCount是确定的，所以只有在新的数量不一致的时候，才会重建
        if (gameInfos.size() != gridLayout.getChildCount()) {
            gridLayout.removeAllViews();
            modified = true;
        }

        // When the count matched, each presenter is given the existing cell at index i before data
        // is bound; after a rebuild, the view each presenter returns is appended in list order. An
        // empty list therefore leaves no cells.
        for (int i = 0; i < gameInfos.size(); i++) {
            GameDetailInfo appInfo = (GameDetailInfo) gameInfos.get(i);
            GridModuleItemPresenter presenter = new GridModuleItemPresenter(getContext(), itemWidth, itemHeight);
            if (!modified) {
                presenter.bindGameItemView((GameItemView) gridLayout.getChildAt(i));
            }

            presenter.bindData(appInfo);
            GameItemView itemView = (GameItemView) presenter.getView();

            if (modified) {
                gridLayout.addView(itemView);
            }
        }
    }
}
