/*
 * Dialog base that applies MGameDialogTheme, a centered window without a title and cancel on
 * outside touch, and shows only when its context is an MGameActivityBase that is not yet
 * destroyed.
 */
package com.tencent.mgame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;

/**
 * 对话框的Base对象
 */
public class MgameDialogBase extends Dialog {

    private Context context;

    public MgameDialogBase(Context context) {
        super(context, R.style.MGameDialogTheme);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // Any other kind of context makes show do nothing.
        if (context instanceof MGameActivityBase) {
            if (!((MGameActivityBase) context).destoryed()) {
                super.show();
            }
        }
    }

}
