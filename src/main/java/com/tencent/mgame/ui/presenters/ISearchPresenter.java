/*
 * Search events a search view passes to its presenter: starting a search, query edits, submit,
 * clear, exit and taps on result items.
 */
package com.tencent.mgame.ui.presenters;

import android.view.View;
import android.widget.AdapterView;

public interface ISearchPresenter
{
	public void onSearchStart();

	public void onSearchSubmit(String query);

	public void onSearchClear();

	public void onQueryChange(String newText);

	public void onSearchExit();

	public void onItemClick(AdapterView<?> parent, View view, int position);
}
