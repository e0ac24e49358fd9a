/*
 * Shows the current account's nickname and avatar in an AvartarView, reading the account from
 * AccountManager each time bindView runs.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.AvartarView;

public class UserCenterPresenter extends Presenter {

    /**
     * Only passed to AvartarView at creation, so changing it needs a new view.
     */
    private final boolean showAvatar;
    private Context hostContext;

    public UserCenterPresenter(Context c, boolean showAvatar) {
        super(c);
    
        this.showAvatar = showAvatar;
    }


    @Override
    public void bindView(int reqcode, Bundle args) {
        AccountInfo account = ((AccountManager)dataBinder).getCurrentAccount();
        if (account != null) {
            // Only request codes 0 and 200 rebind the view; other codes and a missing account
            // leave it as it was.
            if (reqcode == 0 || reqcode == 200) {
                ((AvartarView)rootView).bind(account.nickName, account.avatar, account.type, 0);
            }
        }
    }

    @Override
    protected void createRootView(Context context) {
        this.hostContext = context;
        rootView = new AvartarView(context, showAvatar);
    }
}
