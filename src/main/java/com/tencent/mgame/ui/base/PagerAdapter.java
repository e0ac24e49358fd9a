/*
 * Base adapter for the pager, holding a DataSetObservable for change notifications. Each
 * ViewGroup-typed method casts its container to View and forwards it to a matching View-typed
 * hook, so subclasses override the View variants. instantiateItemView and destroyItemView throw
 * UnsupportedOperationException unless overridden. The other hooks default to doing nothing or to
 * returning fixed values.
 */
package com.tencent.mgame.ui.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	/**
	 * Observer list shared by the register, unregister and notify methods; created once per
	 * adapter.
	 */
	private DataSetObservable observable;

	public PagerAdapter() {
		this.observable = new DataSetObservable();
	}

	public abstract int getCount();

	public abstract boolean isViewFromObject(final View p0, final Object p1);

	public int getItemPosition(final Object object) {
		// Returns -1 for every object unless a subclass answers per item.
		return -1;
	}

	public void restoreState(final Parcelable state, final ClassLoader loader) {
	}

	public float getPageWidth(final int position) {
		// Each page takes the full width fraction 1.0 by default.
		return 1.0f;
	}

	public int getItemViewType() {
		return 0;
	}

	public void startUpdateView(final View container) {
	}

	public void finishUpdateView(final View container, final int position) {
	}

	public void destroyItemView(final View container, final int position,
			final Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public void setPrimaryItemView(final View container, final int position,
			final Object object) {
	}

	public Object instantiateItemView(final View container, final int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void registerDataSetObserver(final DataSetObserver observer) {
		this.observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(final DataSetObserver observer) {
		this.observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		// Calls onChanged on each registered DataSetObserver.
		this.observable.notifyChanged();
	}

	public void startUpdate(final ViewGroup container) {
		this.startUpdateView((View) container);
	}

	public Object instantiateItem(final ViewGroup container, final int position) {
		return this.instantiateItemView((View) container, position);
	}

	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		this.destroyItemView((View) container, position, object);
	}

	public void setPrimaryItem(final ViewGroup container, final int position,
			final Object object) {
		this.setPrimaryItemView((View) container, position, object);
	}

	public void finishUpdate(final ViewGroup container, final int position) {
		this.finishUpdateView((View) container, position);
	}

	public Parcelable saveState() {
		// No state is saved by default, and restoreState likewise ignores what it is given.
		return null;
	}
}
