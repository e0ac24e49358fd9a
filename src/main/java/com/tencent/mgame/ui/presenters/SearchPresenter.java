/*
 * Drives the search panel. Query edits and submits ask SearchManager for preview or final
 * searches; bindView then reads the cached result for args "key" and fills the adapter. Tapping a
 * result or calling search closes the panel and launches the game by id. openSearch and
 * closeSearch pair showing and hiding the panel with starting and stopping the manager.
 * createRootView must run before bindView, since it creates the adapter.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mgame.MTT.QBOpenWebSearchAppInfo;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.search.SearchManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.SearchListAdapter;
import com.tencent.mgame.ui.views.SearchPannel;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends Presenter implements ISearchPresenter {

    private SearchListAdapter adapter = null;

    public SearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void onSearchStart() {
        closeSearch();
    }

    @Override
    protected void bindView(int reqcode, Bundle args) {
        // Without args both stay null, which falls into the empty branch below.
        List<QBOpenWebSearchAppInfo> items = null;
        String keyword = null;
        if (args != null) {
            keyword = args.getString("key");
            items = ((SearchManager) dataBinder).getCachedResult(keyword);
        }

        boolean isFinal = false;
        if (args != null) {
            isFinal = args.getBoolean("isFinal");
        }

        // A preview (isFinal false) keeps at most the first 5 items: 8 cached items give 5 rows, 3
        // give 3. A final search shows them all.
        if (items != null) {
            List<QBOpenWebSearchAppInfo> result = new ArrayList<QBOpenWebSearchAppInfo>();
            if (!isFinal) {
                for (int i = 0; i < 5; i++) {
                    if (i < items.size()) {
                        result.add(items.get(i));
                    }
                }
            } else {
                result.addAll(items);
            }
            ((SearchPannel) rootView).updateState(result.isEmpty() ? false : true, isFinal);

            // An empty list still reaches the adapter, while updateState gets false to mark no
            // results.
            adapter.setItems(result);
        } else {
            ((SearchPannel) rootView).updateState(false, isFinal);

            adapter.setItems(null);
        }
    }

    @Override
    protected void createRootView(Context context) {
        // The panel starts invisible and disabled until openSearch shows it.
        rootView = new SearchPannel(getContext(), this);
        ((SearchPannel) rootView).setVisibility(View.INVISIBLE);
        ((SearchPannel) rootView).setEnabled(false);

        adapter = new SearchListAdapter(context);

        ((SearchPannel) rootView).setResultAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i) {
        // A null item for that position is ignored.
        QBOpenWebSearchAppInfo info = (QBOpenWebSearchAppInfo) adapter.getItem(i);
        if (info != null) {
            search(info.appId);
        }
    }

    @Override
    public void onQueryChange(String key) {
        ((SearchManager) dataBinder).scheduleSearch(key, false);
    }

    @Override
    public void onSearchSubmit(String key) {
        ((SearchManager) dataBinder).scheduleSearch(key, true);
    }

    @Override
    public void onSearchClear() {

    }

    @Override
    public void onSearchExit() {

    }

    public void search(String key) {
        if (key != null) {
            closeSearch();
            // Closing first hides the panel and stops the manager before the game opens; the key
            // is used as the game id, with the fixed source code "180701".
            H5GameLauncher.launchGame(getContext(), key, "180701", null, false);
        }
    }

    public void openSearch() {
        if (rootView != null) {
            ((SearchPannel) rootView).show();
        }
        ((SearchManager) dataBinder).start();
        // Each opening of search is reported under the "SEARCH_" key.
        EventReporter.reportKeyValue("SEARCH_", "");
    }

    public void closeSearch() {
        if (rootView != null) {
            ((SearchPannel) rootView).hide();
        }
        ((SearchManager) dataBinder).stop();
    }
}
