/*
 * Runs the role picker for one zone, channel and group. createRootView shows an
 * AmsInfoSelectDialog whose picks go to callback. bindView fills it with the roles RoleDataManager
 * returns for appId and the three ids, and marks selectedRole.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mgame.ui.dialog.ams.AmsInfoSelectDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.List;

public class AmsRoleSelectPresenter extends Presenter {
    private String title;
    private String subKey;
    private String thirdKey;
    /**
     * areaId, subKey and thirdKey are passed to getRoles in that order; AmsPickPresenter supplies
     * the zone, channel and group ids.
     */
    private String areaId;
    /**
     * Package-private and read at pick time; when it is null, the pick is dropped.
     */
    ValueCallback callback;
    private String appId;
    private AmsInfoItem selectedRole;

    public AmsRoleSelectPresenter(Context context, String title, String appId, String areaId, String subKey, String thirdKey) {
        super(context);
        this.title = title;
        this.appId = appId;
        this.areaId = areaId;
        this.subKey = subKey;
        this.thirdKey = thirdKey;
    }

    /**
     * A null or empty list from getRoles goes to setItems unchanged; AmsPickPresenter checks for
     * that case before opening this picker.
     */
    @Override
    protected void bindView(int loaderId, Bundle args) {
       // Reads the `RoleDataManager` singleton directly rather than the host given to
       // `bindData`.
       List<AmsInfoItem> items = RoleDataManager.getInstance().getRoles(appId, areaId, subKey, thirdKey);
        ((AmsInfoSelectDialog)rootView).setItems(items, selectedRole);
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new AmsInfoSelectDialog(context, title);
        ((AmsInfoSelectDialog)rootView).setSelectionCallback(new ValueCallback() {
            public void onSelected(AmsInfoItem info) {
                if(callback != null) {
                    callback.onReceiveValue(info);
                }
            }

            @Override
            public void onReceiveValue(Object value) {
                onSelected((AmsInfoItem) value);
            }
        });
        ((AmsInfoSelectDialog)rootView).show();
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    public void setSelectedRole(AmsInfoItem role) {
        this.selectedRole = role;
    }
}
