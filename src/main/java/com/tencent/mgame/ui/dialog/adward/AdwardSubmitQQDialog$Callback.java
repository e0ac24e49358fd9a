package com.tencent.mgame.ui.dialog.adward;

//提交QQ号的回调
public interface AdwardSubmitQQDialog$Callback {
    /**
     * Receives the first field's text, which matched the second field when ok was enabled.
     */
    void onSubmit(String qq);
}
