/*
 * Factory that builds a SearchView for a given Context.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;

public interface SearchViewCreator {
    SearchView createSearchView(Context context);
}
