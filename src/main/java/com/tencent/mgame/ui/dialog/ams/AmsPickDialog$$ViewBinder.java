/*
 * Connects the pick dialog's views and buttons to its fields and handlers. bind finds each view by
 * id and stores it cast to its widget type. For the platform, account, server, role, cancel and ok
 * views it also attaches a click listener that calls the matching click method. unbind nulls the
 * fields.
 */
package com.tencent.mgame.ui.dialog.ams;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;

public class AmsPickDialog$$ViewBinder<T extends AmsPickDialog> implements ButterKnife.ViewBinder<T>
{
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.rootView = ((View) finder.findRequiredView(source, R.id.root, "field 'mRoot'"));
		// One local view variable is reused for each clickable view, so each view is looked up
		// once and serves both its field and its listener.
		View view = (View) finder.findRequiredView(source, R.id.platform, "field 'mPlatform' and method 'onPlatformClick'");
		target.platformView = ((TextView) finder.castView(view, R.id.platform, "field 'mPlatform'"));
		// ButterKnife's debouncing listener drops further clicks on debounced views until the main
		// thread re-enables them, so a fast double tap runs the handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onPlatformClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.account, "field 'mAccount' and method 'onAccountClick'");
		target.accountView = ((TextView) finder.castView(view, R.id.account, "field 'mAccount'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onAccountClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.server, "field 'mServer' and method 'onServerClick'");
		target.serverView = ((TextView) finder.castView(view, R.id.server, "field 'mServer'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onServerClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.role, "field 'mRole' and method 'onRoleClick'");
		target.roleView = ((TextView) finder.castView(view, R.id.role, "field 'mRole'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onRoleClick();
			}
		});
		// The role image is bound but gets no listener; only the role text opens role selection.
		target.roleImageView = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.role_img, "field 'mRoleImg'"), R.id.role_img, "field 'mRoleImg'"));
		view = (View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancelClick'");
		target.cancelView = ((TextView) finder.castView(view, R.id.cancel, "field 'mCancel'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onCancelClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onOkClick'");
		target.okView = ((TextView) finder.castView(view, R.id.ok, "field 'mOk'"));
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View v) {
				target.onOkClick();
			}
		});
	}

	/**
	 * The listeners set by bind stay on the views, and each still refers to the target.
	 */
	public void unbind(T target)
	{target.rootView = null;
		target.platformView = null;
		target.accountView = null;
		target.serverView = null;
		target.roleView = null;
		target.roleImageView = null;
		target.cancelView = null;
		target.okView = null;
	}
}
