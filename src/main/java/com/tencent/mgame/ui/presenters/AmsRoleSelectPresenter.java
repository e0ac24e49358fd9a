package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mgame.ui.dialog.ams.AmsInfoSelectDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.List;

/**
 * Reuses `AmsInfoSelectDialog` to pick a role, with items taken from `RoleDataManager`.
 */
public class AmsRoleSelectPresenter extends Presenter {
    private String title;
    private String subKey;
    private String thirdKey;
    private String areaId;
    ValueCallback callback;
    private String appId;
    private AmsInfoItem selectedRole;

    /**
     * `areaId`, `subKey` and `thirdKey` are passed to `getRoles` in that order. `AmsPickPresenter`
     * passes zone, channel and group ids.
     */
    public AmsRoleSelectPresenter(Context context, String title, String appId, String areaId, String subKey, String thirdKey) {
        super(context);
        this.title = title;
        this.appId = appId;
        this.areaId = areaId;
        this.subKey = subKey;
        this.thirdKey = thirdKey;
    }

    @Override
    protected void loadData(int loaderId, Bundle args) {
       // Reads the `RoleDataManager` singleton directly rather than the model set through
       // `setModel`.
       List<AmsInfoItem> items = RoleDataManager.getInstance().getRoles(appId, areaId, subKey, thirdKey);
        ((AmsInfoSelectDialog)view).setItems(items, selectedRole);
    }

    @Override
    protected void createView(Context context) {
        view = new AmsInfoSelectDialog(context, title);
        ((AmsInfoSelectDialog)view).setSelectionCallback(new ValueCallback() {
            // Reached only through `onReceiveValue`, whose cast throws for a non-`AmsInfoItem`
            // value. A null `callback` drops the choice.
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
        ((AmsInfoSelectDialog)view).show();
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    public void setSelectedRole(AmsInfoItem role) {
        this.selectedRole = role;
    }
}
