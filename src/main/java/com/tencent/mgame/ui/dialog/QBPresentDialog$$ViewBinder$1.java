package com.tencent.mgame.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Cancel button handler. The debouncing base filters rapid repeat taps before onCancelClick runs.
 */
class QBPresentDialog$$ViewBinder$1 extends DebouncingOnClickListener
{
    final QBPresentDialog$$ViewBinder binder;
    final QBPresentDialog target;

    QBPresentDialog$$ViewBinder$1(QBPresentDialog$$ViewBinder binder, QBPresentDialog dialog)
    {
        this.binder = binder;
        target = dialog;
    }

    @Override
    public void doClick(View view)
    {
        target.onCancelClick();
    }
}
