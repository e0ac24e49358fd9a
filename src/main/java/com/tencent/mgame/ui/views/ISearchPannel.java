/*
 * A marker interface that adds nothing to IView, giving search panel views a type of their own.
 */
package com.tencent.mgame.ui.views;

import com.tencent.mgame.ui.views.base.IView;

public interface ISearchPannel extends IView {
}
