/*
 * Declares access to plugin storage. It locates a plugin file by int, deletes a plugin or updates
 * its status and extras by string key, and reads bytes. It also queries size, name, version, and
 * installed and valid state, plus the download task and plugin list.
 */
package com.tencent.x5gamesdk.common.plugin;

import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public interface PluginStore
{

    public abstract File getPluginFile(int i);

    public abstract void setTimestamp(long l);

    public abstract void deletePlugin(String s);

    public abstract void updateStatus(String s, int i);

    public abstract void saveExtras(String s, HashMap hashmap);

    public abstract void setFlag(boolean flag);

    public abstract byte[] readBytes();

    public abstract DownloadTask getDownloadTask();

    public abstract void setPath(String s);

    public abstract void setEnabled(boolean flag);

    public abstract long getSize();

    public abstract String getName();

    public abstract boolean isInstalled();

    public abstract boolean isValid();

    public abstract String getVersion();

    public abstract ArrayList getPluginList();
}
