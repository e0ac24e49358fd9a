package com.tencent.mgame.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * OK button handler. The debouncing base filters rapid repeat taps before onOkClick runs.
 */
class QBPresentDialog$$ViewBinder$2 extends DebouncingOnClickListener
{
    final QBPresentDialog$$ViewBinder binder;
    final QBPresentDialog target;

    QBPresentDialog$$ViewBinder$2(QBPresentDialog$$ViewBinder binder, QBPresentDialog dialog)
    {
        this.binder = binder;
        target = dialog;
    }

    @Override
    public void doClick(View view)
    {
        target.onOkClick();
    }
}
