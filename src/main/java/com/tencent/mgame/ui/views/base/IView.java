/*
 * Exposes an implementing widget as a View and lets callers watch its attachment.
 */
package com.tencent.mgame.ui.views.base;

import android.view.View;

public interface IView {

    View asView();

    void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener);

}
