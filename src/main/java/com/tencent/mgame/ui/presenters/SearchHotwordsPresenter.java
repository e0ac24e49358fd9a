/*
 * Shows a panel of hot search words taken from RecentGames and forwards a tapped word to
 * SearchPresenter.search, which closes the search panel and launches that game.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mgame.domain.data.RecentGames;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.SearchHotWordsView;

public class SearchHotwordsPresenter extends Presenter implements IHotwordPresenter {

    private SearchPresenter searchPresenter;

    public SearchHotwordsPresenter(Context context, SearchPresenter searchPresenter) {
        super(context);

        this.searchPresenter = searchPresenter;
    }

    @Override
    protected void bindView(int reqcode, Bundle args) {
        // rootView is the SearchHotWordsView made in createRootView, and dataBinder must be a
        // RecentGames.
        SearchHotWordsView hotView = (SearchHotWordsView) rootView;
        hotView.setHotWords(((RecentGames) dataBinder).getGameEntries());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new SearchHotWordsView(context, this);
    }


    @Override
    public void onHotwordClick(String word) {
        searchPresenter.search(word);
    }

    /**
     * GONE removes the panel from layout, unlike INVISIBLE.
     */
    public void setPanelVisible(boolean visible) {
        ((SearchHotWordsView) rootView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
