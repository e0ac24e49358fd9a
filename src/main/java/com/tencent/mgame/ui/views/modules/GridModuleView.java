/*
 * Shows a titled grid of GameItemView cells, defaulting to 4 columns and 8 cells of 67dp. The
 * constructor adds a ModuleTitle with 23dp above and 20dp below it, then a SimpleGridLayout
 * prefilled with itemCount empty cells. bind sets the title and fills the cells, each through its
 * own GridModuleItemPresenter. Existing cells are reused only when the list size equals the
 * current cell count.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.presenters.modules.GridModuleItemPresenter;
import com.tencent.mgame.ui.views.base.GameItemView;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.ModuleTitle;
import com.tencent.mgame.util.AndroidResources;

import java.util.List;

public class GridModuleView extends LinearLayout implements IView {
    public static final int LARGE_ITEM_SIZE = AndroidResources.dpToPx(157);

    public static final int MEDIUM_ITEM_SIZE = AndroidResources.dpToPx(85);

    public static final int SMALL_ITEM_SIZE = AndroidResources.dpToPx(67);

    private int columns;

    private int itemCount;

    private int itemWidth;

    private int itemHeight;

    private TextView titleView;

    private SimpleGridLayout gridLayout;

    public GridModuleView(Context context) {
        this(context, 4, 8, SMALL_ITEM_SIZE, SMALL_ITEM_SIZE);
    }

    public GridModuleView(Context context, int columns, int itemCount, int itemWidth, int itemHeight) {
        super(context);

        setOrientation(VERTICAL);
        setPadding(0, 0, 0, AndroidResources.dpToPx(12));

        this.columns = columns;
        this.itemCount = itemCount;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        ModuleTitle moduleTitle = new ModuleTitle(context);
        LayoutParams moduleTitleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moduleTitleLp.bottomMargin = AndroidResources.dpToPx(20);
        moduleTitleLp.topMargin = AndroidResources.dpToPx(23);
        addView(moduleTitle, moduleTitleLp);
        titleView = moduleTitle.getTitleView();

        gridLayout = new SimpleGridLayout(context);
        gridLayout.setFixedHeight(true);
        gridLayout.setColumnCount(this.columns);
        // The columns share 328dp, and columns - 1 is the divisor, so a single column cannot be
        // used. Example at density 3 with the defaults: (984 - 4 * 201) / 3 = 60px, which is 20dp
        // between cells.
        gridLayout.setHorizontalSpacing((AndroidResources.dpToPx(328) - this.columns
                * this.itemWidth) / (this.columns - 1));
        gridLayout.setGridPadding(AndroidResources.dpToPx(16));

        // Fewer than 4 columns gives 19dp between rows, and otherwise 27dp.
        gridLayout.setVerticalSpacing((columns < 4) ? AndroidResources.dpToPx(19) : AndroidResources
                .dpToPx(27));
        addView(gridLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < this.itemCount; ++i) {
            gridLayout.addView(new GameItemView(context, this.itemWidth, this.itemHeight));
        }
    }

    /**
     * The cell count follows the list rather than itemCount. A list of 10 against 8 prebuilt cells
     * clears the grid and appends 10 presenter views, and a later list of 10 then reuses those
     * cells.
     */
    public void bind(String title, List gameInfos) {
        boolean modified = false;

        titleView.setText(title);

        // 因为itemCount是确定的，所以只有在新的数量不一致的时候，才会重建
        if (gameInfos.size() != gridLayout.getChildCount()) {
            gridLayout.removeAllViews();
            modified = true;
        }

        // A new presenter is created for every item on every bind; in the reuse case it is
        // attached to the existing child at the same index before bindData runs.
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

    @Override
    public View asView() {
        return this;
    }
}
