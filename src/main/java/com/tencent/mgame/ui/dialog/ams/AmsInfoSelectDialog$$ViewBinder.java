/*
 * Copies the select dialog's root, title and list views into its fields, and clears them again.
 * bind finds each required view by id and casts the title and list to their widget types; unbind
 * nulls the same three fields.
 */
package com.tencent.mgame.ui.dialog.ams;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mgame.R;

public class AmsInfoSelectDialog$$ViewBinder<T extends AmsInfoSelectDialog> implements ButterKnife.ViewBinder<T>
  {
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
      target.rootView = ((View)finder.findRequiredView(source, R.id.root, "field 'mRoot'"));
      target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'"));
      target.selectorView = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.selector, "field 'mSelector'"), R.id.selector, "field 'mSelector'"));
    }

    public void unbind(T target)
    {
      target.rootView = null;
      target.titleView = null;
      target.selectorView = null;
    }
  }
