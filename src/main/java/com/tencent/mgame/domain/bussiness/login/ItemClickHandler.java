/*
 * Click listener for one LoginDialog entry: it reports its LoginItem to the listener, then
 * dismisses the dialog.
 */
package com.tencent.mgame.domain.bussiness.login;

import android.view.View;

class ItemClickHandler
    implements android.view.View.OnClickListener
{

    ItemClickHandler(LoginDialog logindialog, ItemSelectListener itemselectlistener, LoginItem loginitem)
    {
        dialog = logindialog;
        listener = itemselectlistener;
        item = loginitem;
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    public void onClick(View view)
    {
        listener.onItemSelected(item);
        dialog.dismiss();
    }

    final LoginDialog dialog;
    final ItemSelectListener listener;
    final LoginItem item;
}
