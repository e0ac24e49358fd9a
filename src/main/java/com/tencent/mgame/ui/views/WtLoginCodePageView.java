/*
 * A LinearLayout built from XML, since both constructors take attributes, that hands itself back
 * through IView.asView so callers can treat it as a plain View.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mgame.ui.views.base.IView;

public class WtLoginCodePageView extends LinearLayout implements IView {

    public WtLoginCodePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtLoginCodePageView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public View asView() {
        return this;
    }
}
