package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.presenters.IMainTabPresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the home screen: one TabItemBaseView per mode value, side by side in equal
 * widths. A tap only reports the mode value to the presenter; selectTab redraws the selection.
 */
public class MainTabView extends LinearLayout implements IView, View.OnClickListener {

    /**
     * Height of the bar in px. Pages pad their bottom by it so their last rows can scroll clear
     * of the bar.
     */
    public static final int TAB_HEIGHT = AndroidResources.dpToPx(50.0F);

    private final IMainTabPresenter presenter;

    private final List<TabItemBaseView> tabs = new ArrayList<TabItemBaseView>();

    public MainTabView(Context context, IMainTabPresenter presenter) {
        super(context);
        this.presenter = presenter;
        setOrientation(HORIZONTAL);
        setBackgroundColor(AndroidResources.getColor2(R.color.main_tab_background));
        // The bar takes the taps on its area, so they do not reach the page below it.
        setClickable(true);
    }

    private TabItemBaseView findTab(int modeValue) {
        for (TabItemBaseView tab : tabs) {
            if (tab.getTabType() == modeValue) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Makes the button of the mode value and places it at index; an existing button of that value
     * is moved there.
     */
    public void setTab(int modeValue, int index) {
        TabItemBaseView tab = findTab(modeValue);
        if (tab == null) {
            tab = new TabItemBaseView(getContext(), modeValue);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            tabs.add(tab);
        } else if (tab.getParent() == this) {
            removeView(tab);
        }
        addView(tab, Math.min(Math.max(index, 0), getChildCount()), new LayoutParams(0, TAB_HEIGHT, 1.0F));
    }

    /**
     * Shows exactly the buttons of these mode values, in this order. Values without a button get
     * one.
     */
    public void setTabs(List<Integer> modeValues) {
        removeAllViews();
        for (int i = 0; i < modeValues.size(); i++) {
            setTab(modeValues.get(i), i);
        }
    }

    /**
     * Highlights the button of the mode value and clears the others.
     */
    public void selectTab(int modeValue) {
        for (TabItemBaseView tab : tabs) {
            tab.setSelected(tab.getTabType() == modeValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TabItemBaseView && presenter != null) {
            presenter.onTabClick(((TabItemBaseView) v).getTabType());
        }
    }

    @Override
    public View asView() {
        return this;
    }
}
