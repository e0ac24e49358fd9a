/*
 * Shows a full-width alert with a title and an optional description, closed by its OK button. The
 * constructor sets the layout and window size before binding, because binding looks up views
 * inside that layout.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.dialog.MgameDialogBase;

/**
 * Mall: 提示弹窗。
 */

public class MallAlertDialog extends MgameDialogBase {

    @Bind(R.id.msg_title)
    TextView msgTitle;
    @Bind(R.id.msg_desc)
    TextView msgDesc;

    public MallAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_mall_alert);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        dismiss();
    }

    public void setMessage(String title, String message) {
        msgTitle.setText(title);
        // A null or empty message hides the description with GONE so it takes no space; e.g.
        // setMessage("title", "") shows only the title.
        if (TextUtils.isEmpty(message)) {
            msgDesc.setVisibility(View.GONE);
        } else {
            msgDesc.setVisibility(View.VISIBLE);
            msgDesc.setText(message);
        }
    }
}
