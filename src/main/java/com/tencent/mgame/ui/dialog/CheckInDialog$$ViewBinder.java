/*
 * Attaches the check-in dialog's views, two click handlers and one color resource to a
 * CheckInDialog, and clears the view references again on unbind. bind looks up each id through the
 * Finder and casts the view to its field's type. It routes taps on the close and game-point views
 * to the dialog's onCloseClicked and onGamePointClicked. The description strings passed with each
 * lookup name the field or method they serve.
 */
package com.tencent.mgame.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.SimpleGridLayout;
import com.tencent.mgame.ui.views.CheckInCoinView;

public class CheckInDialog$$ViewBinder<T extends CheckInDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.bg_container, "field 'mBgContainer'");
        target.bgContainer = finder.<LinearLayout>castView(view, R.id.bg_container, "field 'mBgContainer'");
        view = finder.findRequiredView(source, R.id.item_container, "field 'mItemContainer'");
        target.itemContainer = finder.<SimpleGridLayout>castView(view, R.id.item_container, "field 'mItemContainer'");
        // One lookup serves both the closeButton field and the close-click handler, so the
        // description names both.
        view = finder.findRequiredView(source, R.id.close, "field 'mCloseButton' and method 'onCloseButtonClicked'");
        target.closeButton = view;
        // DebouncingOnClickListener drops a tap that lands right after another one, so a double
        // tap does not call onCloseClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View event) {
                target.onCloseClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
        target.tips = finder.<TextView>castView(view, R.id.tips, "field 'mTips'");
        // The find and the cast happen in one nested expression here; the result is the same as
        // the two-step form used for the other fields.
        target.coinView = finder.<CheckInCoinView>castView(finder.<View>findRequiredView(source, R.id.mycoins, "field 'mCoinView'"), R.id.mycoins, "field 'mCoinView'");
        // The jifen view goes into no field; it is looked up only to attach its click listener.
        view = finder.findRequiredView(source, R.id.jifen, "method 'onClickGamePointButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View event) {
                target.onGamePointClicked();
            }
        });
        // The color is read once from the source's resources at bind time and stored as a plain
        // int.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.itemCoinsColor = res.getColor(R.color.checkin_item_coins_color);
    }

    @Override
    public void unbind(T target) {
        // Only the six view fields are nulled; itemCoinsColor and the click listeners already set
        // on the views stay in place.
        target.rootView = null;
        target.bgContainer = null;
        target.itemContainer = null;
        target.closeButton = null;
        target.tips = null;
        target.coinView = null;
    }
}
