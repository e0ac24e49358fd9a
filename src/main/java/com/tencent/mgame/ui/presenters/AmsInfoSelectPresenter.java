/*
 * Runs one pick-from-a-list dialog for the zone, group or channel step. createRootView builds an
 * AmsInfoSelectDialog, routes its picks to callback and shows it. bindView then fills it from the
 * AmsInfoDataManager passed to bindData and marks selectedInfo. Callers set the current choice and
 * the callback before calling bindData, as AmsPickPresenter does.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.AmsInfoDataManager;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mgame.ui.dialog.ams.AmsInfoSelectDialog;
import com.tencent.mgame.ui.presenters.base.Presenter;

/**
 * Hosts one selection dialog. `mode` picks which list `bindView` loads, and the chosen item is
 * passed to `callback`.
 */
public class AmsInfoSelectPresenter extends Presenter {
    private String title;
    private String appId;
    private int mode;
    private AmsInfoItem selectedInfo;
    ValueCallback callback;
    /**
     * Only mode 2 reads these, passing them to getGroups. AmsPickPresenter supplies the zone id
     * and the channel id; the four-argument constructor leaves them null.
     */
    private String subKey;
    private String thirdKey;

    public AmsInfoSelectPresenter(Context context, String title, int mode, String appId) {
        super(context);
        this.title = title;
        this.mode = mode;
        this.appId = appId;
    }

    public AmsInfoSelectPresenter(Context context, String title, int mode, String appId, String subKey, String thirdKey) {
        this(context, title, mode, appId);
        this.subKey = subKey;
        this.thirdKey = thirdKey;
    }

    /**
     * A mode other than 1, 2 or 3 matches no case, so setItems is not called and the dialog stays
     * empty. The casts expect rootView to be the AmsInfoSelectDialog from createRootView and
     * dataBinder to be an AmsInfoDataManager.
     */
    @Override
    protected void bindView(int loaderId, Bundle args) {
        // 1: zones, 2: groups of the chosen zone and channel, 3: channels
        switch (mode) {
            case 1:
                ((AmsInfoSelectDialog) rootView).setItems(((AmsInfoDataManager) dataBinder).getZones(appId), selectedInfo);
                break;
            case 2:
                ((AmsInfoSelectDialog) rootView).setItems(((AmsInfoDataManager) dataBinder).getGroups(appId, subKey, thirdKey), selectedInfo);
                break;
            case 3:
                ((AmsInfoSelectDialog) rootView).setItems(((AmsInfoDataManager) dataBinder).getChannels(appId), selectedInfo);
                break;
        }
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new AmsInfoSelectDialog(context, title);
        ((AmsInfoSelectDialog) rootView).setSelectionCallback(new ValueCallback() {
            public void onSelected(AmsInfoItem info) {
                // `callback` is read at selection time, so it can be set after `bindData`. If it is
                // null, the choice is dropped.
                if (callback != null) {
                    callback.onReceiveValue(info);
                }
            }

            @Override
            public void onReceiveValue(Object value) {
                // The cast expects the dialog to deliver AmsInfoItem values; anything else throws
                // ClassCastException.
                onSelected((AmsInfoItem) value);
            }
        });
        ((AmsInfoSelectDialog) rootView).show();
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    public void setSelectedInfo(AmsInfoItem seleted) {
        this.selectedInfo = seleted;
    }
}
