/*
 * Fills the PluginStore contract from process-wide singletons. Settings, size, name and validity
 * go to TbsSettings for the SdkContext context; stats and paths go to StatCollector; readBytes
 * returns GuidManager's GUID bytes; and the download task and version come from static helpers.
 * Some answers are fixed: getPluginFile and getPluginList return null, isInstalled returns false,
 * and setFlag does nothing.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.common.plugin.PluginStore;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.tbs.common.download.PluginInfoAdapter;
import com.tencent.x5gamesdk.tbs.common.pageload.StatCollector;
import com.tencent.x5gamesdk.tbs.common.setting.TbsSettings;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * PluginStore backed by app-wide singletons. Each call looks up TbsSettings from the SdkContext
 * app context again.
 */
public class TbsPluginAdapter implements PluginStore {
    /**
     * deletePlugin, setEnabled and setTimestamp write through TbsSettings at once, since this
     * class keeps no state of its own.
     */
    @Override
    public void deletePlugin(String name) {
        TbsSettings.getInstance(SdkContext.getContext()).deletePlugin(name);
    }

    @Override
    public File getPluginFile(int index) {
        return null;
    }

    @Override
    public long getSize() {
        return TbsSettings.getInstance(SdkContext.getContext()).getSize();
    }

    @Override
    public byte[] readBytes() {
        return GuidManager.getInstance().getGuidBytes();
    }

    @Override
    public void saveExtras(String key, @SuppressWarnings("rawtypes") HashMap extras) {
        // saveExtras passes the context to StatCollector.getInstance. setPath and updateStatus use
        // the no-argument form, which GamePlayerController's constructor also calls.
        StatCollector.getInstance(SdkContext.getContext()).saveExtras(key, extras);
    }

    @Override
    public void setEnabled(boolean enabled) {
        TbsSettings.getInstance(SdkContext.getContext()).setEnabled(enabled);
    }

    @Override
    public void setFlag(boolean flag) {
    }

    @Override
    public void setPath(String path) {
        StatCollector.getInstance().setPath(path);
    }

    @Override
    public void setTimestamp(long timestamp) {
        TbsSettings.getInstance(SdkContext.getContext()).setTimestamp(timestamp);
    }

    @Override
    public ArrayList getPluginList() {
        return null;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public void updateStatus(String name, int status) {
        StatCollector.getInstance().updateStatus(name, status);
    }

    @Override
    public DownloadTask getDownloadTask() {
        return PluginInfoAdapter.getDownloadTask();
    }

    @Override
    public String getVersion() {
        return ClientIdentity.getVersion();
    }

    @Override
    public String getName() {
        return TbsSettings.getInstance(SdkContext.getContext()).getName();
    }

    @Override
    public boolean isValid() {
        return TbsSettings.getInstance(SdkContext.getContext()).isValid();
    }
}
