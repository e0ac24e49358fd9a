package com.tencent.mgame.ui.dialog.adward;

/**
 * Fired when ok is tapped, before the dialog is dismissed.
 */
public interface AdwardAlertDialog$OnCloseListener {

        //点击ok后触发
        void onClose();
    }
