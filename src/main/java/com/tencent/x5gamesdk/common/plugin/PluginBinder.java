/*
 * Coordinates the plugin list, downloads and installs across threads: binder calls arrive on the
 * caller's thread, list fetches and the installs asked for through installPlugin and install run
 * as Runnables on the "QBPluginService" handler thread, and listener events go out on the
 * broadcaster's thread. init must run before anything else, because the handler, broadcaster,
 * preferences and plugin folder are set there and the other methods use them without checks.
 * DownloadManager events are passed on only for downloads recorded in downloads; update downloads
 * are also entered in pendingFiles, pendingUrls and updatingPlugins so a finished file can be
 * traced back to its package and installed. Installs are remembered as JSON records in the
 * "plugin_installed" preferences.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.http.DataStream;
import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.x5gamesdk.common.http.ConnectionHandler;
import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.x5gamesdk.common.utils.Md5Utils;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadRequest;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;
import com.tencent.x5gamesdk.tbs.common.download.PluginInfoAdapter;
import com.tencent.x5gamesdk.tbs.common.setting.TbsSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The plugin service (BaseService returns it from onBind in the ":plugin" process). It fetches
 * the plugin list, a JSON document at the address TbsSettings.getPluginListUrl() names:
 * {"plugins":[{"packageName","name","version","url","md5","size"}]} (url relative to the list's
 * address); downloads plugin packages with the DownloadManager; installs one by checking its MD5
 * and unpacking it (a zip) into plugins/<packageName>/ under the plugin folder; and tells the
 * registered listeners of every step through its ListenerBroadcastHandler. Updates it starts
 * itself (updatePlugin, the deferred check) are installed when their download ends
 * (processDownloadFile).
 */
public class PluginBinder extends PluginServiceStub implements TaskListener {

    /**
     * Preferences file holding one JSON record per installed package, keyed by package name.
     */
    private static final String INSTALLED_PREFS = "plugin_installed";

    private static PluginBinder instance;

    private Context defaultContext;
    private Context pluginContext;
    /**
     * Volatile because setCurrentContext may write it on a thread other than the ones that read
     * it.
     */
    private volatile Context currentContext;
    private boolean separateContext;
    private PluginStore store;
    private File pluginDir;
    private SharedPreferences installed;

    private Handler handler;
    private ListenerBroadcastHandler broadcaster;

    /**
     * Replaced only as a whole under its own lock by fetchPluginList; readers go through listed().
     * Insertion order follows the source list.
     */
    private final Map<String, QBPluginItemInfo> pluginList = new LinkedHashMap<String, QBPluginItemInfo>();
    /**
     * 0 until the first fetch ends, then 1 after a successful fetch or 2 after a failed one;
     * getWupStatus returns it.
     */
    private volatile int listStatus = 0;

    /** packageName -> url of the plugin downloads this service started */
    private final Map<String, String> downloads = new HashMap<String, String>();
    /**
     * Maps a downloaded file name such as "game.zip" to its package, only for downloads
     * updatePlugin started.
     */
    private final Map<String, String> pendingFiles = new HashMap<String, String>();
    /**
     * Synchronized wrapper because getPendingUrls hands it out to code on other threads.
     */
    private final Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Guarded by synchronizing on the set itself; a package stays here from the start of its
     * update so a second update call does not start another download.
     */
    private final Set<String> updatingPlugins = new HashSet<String>();

    public static synchronized PluginBinder getInstance() {
        if (instance == null) {
            instance = new PluginBinder();
        }
        return instance;
    }

    /**
     * Sets the service up once and starts fetching the plugin list. store (may be null) is the
     * host's plugin store, environment (may be null) may name the plugin folder.
     */
    public synchronized void init(Context appContext, Context context, boolean separateContext, PluginStore store,
            PluginEnvironment environment) {
        // A non-null handler means init already ran, so later calls return at once and their
        // arguments are ignored.
        if (handler != null) {
            return;
        }
        this.defaultContext = appContext;
        this.pluginContext = context;
        this.currentContext = appContext;
        this.separateContext = separateContext;
        this.store = store;
        if (store != null) {
            PluginStatReporter.setStore(store);
        }
        File dir = environment != null ? environment.getPluginDir() : null;
        // Without an environment folder, the app-private directory named "plugins" is used,
        // created by getDir if needed.
        pluginDir = dir != null ? dir : appContext.getDir("plugins", Context.MODE_PRIVATE);
        installed = appContext.getSharedPreferences(INSTALLED_PREFS, Context.MODE_PRIVATE);

        HandlerThread thread = new HandlerThread("QBPluginService");
        thread.start();
        // The only message this handler acts on is MSG_DEFERRED_CHECK, which it passes on to the
        // broadcaster; all other work reaches this thread as posted Runnables.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PluginEvents.MSG_DEFERRED_CHECK) {
                    broadcaster.sendEmptyMessage(PluginEvents.MSG_DEFERRED_CHECK);
                }
            }
        };
        broadcaster = new ListenerBroadcastHandler();
        broadcaster.pluginService = this;
        // Subscribes to every DownloadManager task; forward() later keeps only this service's own
        // downloads.
        DownloadManager.getInstance().addListener(this);
        // The first list fetch may do network I/O in get(), so it runs on the service thread
        // rather than on the caller of init.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetchPluginList();
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    // ---- the plugin list

    /**
     * Reads the list from the host's store when it has one, else from the list address.
     */
    void fetchPluginList() {
        Map<String, QBPluginItemInfo> items = new LinkedHashMap<String, QBPluginItemInfo>();
        // A host store that returns a list takes precedence, and its list counts as a success even
        // when empty; the network list is used only when the store is absent or returns null.
        java.util.ArrayList hostList = store != null ? store.getPluginList() : null;
        boolean ok = false;
        if (hostList != null) {
            for (Object item : hostList) {
                if (item instanceof QBPluginItemInfo) {
                    items.put(((QBPluginItemInfo) item).packageName, (QBPluginItemInfo) item);
                }
            }
            ok = true;
        } else {
            String address = TbsSettings.getInstance(defaultContext).getPluginListUrl();
            if (!TextUtils.isEmpty(address)) {
                try {
                    // Any network, HTTP-status or JSON error lands in the catch, leaving ok false.
                    parsePluginList(address, new String(get(address), "UTF-8"), items);
                    ok = true;
                } catch (Exception e) {
                    Logs.e(PluginManager.TAG, e);
                }
            } else {
                Logs.d(PluginManager.TAG, "no plugin list address");
            }
        }
        // On failure the previous list stays in place and only the status changes to 2, so a
        // failed refresh does not forget plugins fetched earlier.
        synchronized (pluginList) {
            if (ok) {
                pluginList.clear();
                pluginList.putAll(items);
            }
            listStatus = ok ? 1 : 2;
        }
        // Only a successful fetch sends the deferred-check message on to the broadcaster.
        if (ok) {
            broadcaster.sendEmptyMessage(PluginEvents.MSG_DEFERRED_CHECK);
        }
    }

    private static byte[] get(String address) throws IOException {
        ConnectionHandler connection = HttpRequest.createHandler();
        connection.setUrl(address);
        // Method code 0 is GET.
        connection.setMethod((byte) 0);
        DataStream stream = HttpRequest.createStream(0);
        try {
            stream.setConnectTimeout(30000);
            stream.setReadTimeout(30000);
            HttpResponse response = stream.execute(connection);
            Integer status = response.getStatusCode();
            // The stream does not follow redirects by default, so a 3xx answer fails here just
            // like a 404 or 500.
            if (status == null || status.intValue() != 200) {
                throw new IOException("plugin list: HTTP " + status);
            }
            InputStream in = response.getBody().getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads until the stream reports -1, collecting the whole body in memory before
            // returning it.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and on failure, releasing the connection opened by execute.
            stream.close();
        }
    }

    /**
     * packageName and url are required, so getString throws on a missing one and the whole list is
     * rejected; the other fields fall back to defaults, such as name defaulting to the package
     * name.
     */
    static void parsePluginList(String address, String json, Map<String, QBPluginItemInfo> items) throws JSONException {
        JSONArray plugins = new JSONObject(json).getJSONArray("plugins");
        for (int i = 0; i < plugins.length(); i++) {
            JSONObject plugin = plugins.getJSONObject(i);
            QBPluginItemInfo info = new QBPluginItemInfo();
            info.packageName = plugin.getString("packageName");
            info.name = plugin.optString("name", info.packageName);
            info.version = plugin.optString("version", "");
            info.url = UrlUtils.resolve(address, plugin.getString("url"));
            info.md5 = plugin.optString("md5", "");
            info.fileSize = plugin.optLong("size", 0);
            // A package listed twice keeps the later entry's values but the first entry's
            // position, since LinkedHashMap keeps the original insertion order on a repeated put.
            items.put(info.packageName, info);
        }
    }

    /**
     * Takes the list lock because fetchPluginList may be replacing the entries on the service
     * thread at the same time.
     */
    private QBPluginItemInfo listed(String packageName) {
        synchronized (pluginList) {
            return pluginList.get(packageName);
        }
    }

    // ---- installed plugins: packageName -> {"version", "md5", "dir", "name"}

    private JSONObject installedRecord(String packageName) {
        // A missing or unparsable record both give null, and callers treat that as not installed.
        String record = installed.getString(packageName, null);
        if (record == null) {
            return null;
        }
        try {
            return new JSONObject(record);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public QBPluginItemInfo getPluginInfo(String packageName) {
        QBPluginItemInfo item = listed(packageName);
        QBPluginItemInfo info = item != null ? item.copy() : null;
        JSONObject record = installedRecord(packageName);
        // An install record counts only while its folder still exists on disk.
        if (record != null && new File(record.optString("dir")).isDirectory()) {
            if (info == null) {
                info = new QBPluginItemInfo();
                info.packageName = packageName;
                info.name = record.optString("name");
                info.version = record.optString("version");
                info.md5 = record.optString("md5");
            }
            // installDir is filled only when the listed version equals the installed one; for
            // example, listed "2.0" against installed "1.0" leaves it null. For an unlisted plugin
            // the info is built from the record itself, so the versions always match.
            if (info.version.equals(record.optString("version"))) {
                info.installDir = record.optString("dir");
            }
        }
        return info;
    }

    /**
     * Checks the file's MD5 when one is given, unpacks it into the plugin's folder and records
     * the install. 0 or a PluginManager.ERR_* code; the package file is deleted either way.
     */
    int installFile(String packageName, File file, String md5) {
        PluginStatReporter.start(packageName, PluginStatReporter.KEY_INSTALL);
        int result = 0;
        // A missing package file is reported as a download error, since installs follow a
        // download.
        if (!file.isFile()) {
            result = PluginManager.ERR_DOWNLOAD;
        } else if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Utils.computeMd5(file))) {
            Logs.d(PluginManager.TAG, "md5 of " + file + " is not " + md5);
            result = PluginManager.ERR_MD5;
        } else {
            File target = new File(pluginDir, packageName);
            // Unpacks into a "<packageName>.tmp" sibling first, so a failed unzip leaves the
            // existing install folder untouched.
            File unpacked = new File(pluginDir, packageName + ".tmp");
            FileUtils.delete(unpacked);
            if (!unzip(file, unpacked)) {
                FileUtils.delete(unpacked);
                result = PluginManager.ERR_UNPACK;
            } else {
                // The old folder is removed only after the new contents unpacked completely.
                FileUtils.delete(target);
                if (!unpacked.renameTo(target)) {
                    FileUtils.delete(unpacked);
                    result = PluginManager.ERR_UNPACK;
                }
            }
            if (result == 0) {
                QBPluginItemInfo item = listed(packageName);
                JSONObject record = new JSONObject();
                try {
                    // The recorded version and name come from the plugin list, so an unlisted
                    // plugin is recorded with version "".
                    record.put("version", item != null ? item.version : "");
                    record.put("name", item != null ? item.name : packageName);
                    record.put("md5", md5 != null ? md5 : "");
                    record.put("dir", target.getAbsolutePath());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // commit() writes synchronously, so the record is on disk before listeners hear of
                // the install.
                installed.edit().putString(packageName, record.toString()).commit();
                // The package size is read here, before the file is deleted below.
                TbsSettings.getInstance(defaultContext).setPlugin(packageName, file.length());
                if (store != null) {
                    store.setTimestamp(System.currentTimeMillis());
                }
            }
        }
        // Runs whatever the result, so a failed install needs a fresh download before it can be
        // retried.
        file.delete();
        PluginStatReporter.reportStat(packageName, PluginStatReporter.KEY_INSTALL, result);
        return result;
    }

    /** Unpacks the zip into dir; entries that would land outside dir fail it. */
    private static boolean unzip(File zip, File dir) {
        ZipInputStream in = null;
        try {
            // The trailing separator keeps a sibling folder such as "game.tmpx" from passing the
            // prefix check for "game.tmp".
            String root = dir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(FileUtils.openInputStream(zip));
            dir.mkdirs();
            byte[] buffer = new byte[8192];
            int entries = 0;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry such as "../../x" resolves outside dir, and the whole unpack then
                // fails.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            os.write(buffer, 0, read);
                        }
                    } finally {
                        os.close();
                    }
                }
                entries++;
            }
            // A zip with no entries counts as a failure.
            return entries > 0;
        } catch (IOException e) {
            Logs.e(PluginManager.TAG, e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A success sends the package name as the message object, choosing MSG_PLUGIN_UPDATED or
     * MSG_PLUGIN_INSTALL by update. Any failure sends MSG_PLUGIN_UPDATE_RESULT with the error code
     * in arg1, whatever update is.
     */
    private void reportInstall(String packageName, int result, boolean update) {
        Message msg;
        if (result == 0) {
            msg = broadcaster.obtainMessage(update ? PluginEvents.MSG_PLUGIN_UPDATED : PluginEvents.MSG_PLUGIN_INSTALL, packageName);
        } else {
            msg = broadcaster.obtainMessage(PluginEvents.MSG_PLUGIN_UPDATE_RESULT, result, 0, packageName);
        }
        broadcaster.sendMessage(msg);
    }

    /**
     * Installs a downloaded package in the background; the listeners hear onPluginInstalled, or
     * onPluginUpdateResult with the error. The loader stays with the caller, who loads the
     * plugin once it hears of the install.
     */
    @Override
    public void installPlugin(final String packageName, final String path, final String md5, PluginResultCallback loader) {
        // Posting to the service thread runs this install one at a time with list fetches and
        // other installs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportInstall(packageName, installFile(packageName, new File(path), md5), false);
            }
        });
    }

    /**
     * Installs the package at path (checked against the listed MD5), then tells the installer
     * (one of this process) with the plugin's info and flag.
     */
    @Override
    public void install(final String packageName, final String path, final int flag, final PluginService installer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                QBPluginItemInfo item = listed(packageName);
                // The MD5 comes from the plugin list, so an unlisted package is installed without
                // a checksum check.
                int result = installFile(packageName, new File(path), item != null ? item.md5 : null);
                if (result == 0 && installer != null) {
                    try {
                        // getPluginInfo is read after the install, so the info passed on carries
                        // the new installDir when the listed and installed versions match.
                        installer.installPluginWithFlags(packageName, getPluginInfo(packageName), flag);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                reportInstall(packageName, result, false);
            }
        });
    }

    @Override
    public int getWupStatus() {
        // 0 not fetched yet, 1 list loaded, 2 last fetch failed.
        return listStatus;
    }

    @Override
    public void refreshPluginInfo(String packageName, boolean force, boolean silent) {
        // Refetches the whole list on the service thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetchPluginList();
            }
        });
    }

    // ---- downloads

    private DownloadTask startDownload(QBPluginItemInfo item, long extFlag) {
        DownloadRequest request = new DownloadRequest();
        request.url = item.url;
        // Files land in "downloads" under the plugin folder as "<packageName>.zip", the same path
        // processDownloadFile rebuilds.
        request.saveDir = new File(pluginDir, "downloads").getAbsolutePath();
        request.fileName = item.packageName + ".zip";
        request.fileSize = item.fileSize;
        request.packageName = item.packageName;
        request.extFlag = extFlag;
        synchronized (downloads) {
            // Before the task exists, so that none of its events is missed.
            downloads.put(item.packageName, item.url);
        }
        DownloadManager manager = DownloadManager.getInstance();
        // A negative id, or no task found afterwards under the URL, counts as a failed start.
        int id = manager.addTask(request);
        DownloadTask task = manager.getTask(item.url);
        if (id < 0 || task == null) {
            return null;
        }
        PluginInfoAdapter.setDownloadTask(task);
        return task;
    }

    @Override
    public int downloadPlugin(String packageName, long extFlag) {
        QBPluginItemInfo item = listed(packageName);
        if (item == null || TextUtils.isEmpty(item.url)) {
            return PluginManager.ERR_NOT_FOUND;
        }
        // Returns 0 when the download started. Such downloads are not entered in pendingFiles, so
        // processDownloadFile does not install them.
        return startDownload(item, extFlag) != null ? 0 : PluginManager.ERR_DOWNLOAD;
    }

    @Override
    public void stopDownload(String packageName, boolean deleteFile) {
        String url;
        synchronized (downloads) {
            url = downloads.get(packageName);
        }
        DownloadTask task = DownloadManager.getInstance().getTask(url);
        if (task != null) {
            task.stop();
            // The partial file is deleted only once the task is no longer running.
            if (deleteFile && !task.isRunning()) {
                new File(task.getFilePath()).delete();
            }
        }
    }

    /**
     * Starts fetching the listed version when it is not the installed one (or force).
     */
    @Override
    public int updatePlugin(String packageName, boolean force, boolean silent) {
        // Returns 1 when no download was started and 0 when one started or one is already under
        // way.
        QBPluginItemInfo item = listed(packageName);
        if (item == null || TextUtils.isEmpty(item.url)) {
            return 1;
        }
        JSONObject record = installedRecord(packageName);
        // Versions are compared as plain strings; for example, listed "1.2" against installed
        // "1.2" returns 1 without downloading unless force is set.
        if (!force && record != null && item.version.equals(record.optString("version"))) {
            return 1;
        }
        synchronized (updatingPlugins) {
            if (updatingPlugins.contains(packageName)) {
                return 0;
            }
            updatingPlugins.add(packageName);
        }
        synchronized (pendingFiles) {
            // Entered before the download starts, so a completion that arrives at once can still
            // be mapped back to the package.
            pendingFiles.put(packageName + ".zip", packageName);
        }
        pendingUrls.add(item.url);
        // A failed start undoes all three entries so that a later update call can try again.
        if (startDownload(item, 0) == null) {
            pendingUrls.remove(item.url);
            synchronized (pendingFiles) {
                pendingFiles.remove(packageName + ".zip");
            }
            synchronized (updatingPlugins) {
                updatingPlugins.remove(packageName);
            }
            return 1;
        }
        return 0;
    }

    /**
     * The end of an update download this service started: installs the file, or reports the
     * failure.
     */
    void processDownloadFile(String fileName, boolean success) {
        String packageName;
        synchronized (pendingFiles) {
            packageName = pendingFiles.remove(fileName);
        }
        // Files not entered by updatePlugin, such as downloads started through downloadPlugin, are
        // ignored here.
        if (packageName == null) {
            return;
        }
        if (!success) {
            // The download error goes out as MSG_PLUGIN_UPDATE_RESULT with ERR_DOWNLOAD.
            reportInstall(packageName, PluginManager.ERR_DOWNLOAD, true);
            return;
        }
        QBPluginItemInfo item = listed(packageName);
        File file = new File(new File(pluginDir, "downloads"), fileName);
        reportInstall(packageName, installFile(packageName, file, item != null ? item.md5 : null), true);
    }

    /**
     * The deferred check: brings installed plugins up to the listed versions.
     */
    void runDeferredTask() {
        // Checks each package with an install record; one already at the listed version returns
        // from updatePlugin without downloading.
        for (String packageName : installed.getAll().keySet()) {
            updatePlugin(packageName, false, true);
        }
    }

    private boolean isOurs(HttpTask task) {
        if (!(task instanceof DownloadTask)) {
            return false;
        }
        synchronized (downloads) {
            // Both the package and the URL must match the recorded download, so an unrelated task,
            // or an older download of the same package from another address, is not forwarded.
            String url = downloads.get(((DownloadTask) task).getPackageName());
            return url != null && url.equals(((DownloadTask) task).getUrl());
        }
    }

    private void forward(int what, HttpTask task) {
        if (isOurs(task)) {
            // The task travels as the message object, together with the event code in what.
            broadcaster.sendMessage(broadcaster.obtainMessage(what, task));
        }
    }

    @Override
    public void onTaskCreated(HttpTask task) {
    }

    @Override
    public void onTaskStarted(HttpTask task) {
        forward(PluginEvents.MSG_DOWNLOAD_STARTED, task);
    }

    @Override
    public void onTaskProgress(HttpTask task) {
        forward(PluginEvents.MSG_DOWNLOAD_PROGRESS, task);
    }

    @Override
    public void onTaskCompleted(HttpTask task) {
        forward(PluginEvents.MSG_DOWNLOAD_SUCCESS, task);
    }

    @Override
    public void onTaskFailed(HttpTask task) {
        forward(PluginEvents.MSG_DOWNLOAD_FAILED, task);
    }

    // ---- listeners and state the broadcaster reads

    @Override
    public void addListener(RemotePluginListener listener) {
        if (listener != null) {
            // Removing first means registering the same listener twice leaves a single entry.
            removeListener(listener);
            broadcaster.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(RemotePluginListener listener) {
        if (listener == null) {
            return;
        }
        for (Iterator<RemotePluginListener> it = broadcaster.listeners.iterator(); it.hasNext();) {
            // Compares binder objects rather than the listener objects, so a different proxy
            // wrapping the same remote listener still matches.
            if (it.next().asBinder() == listener.asBinder()) {
                it.remove();
            }
        }
    }

    /** 0 the plugin's download succeeded, 1 it failed: told to the host's store. */
    void setDownloadStatus(String packageName, int status) {
        if (store != null) {
            store.updateStatus(packageName, status);
        }
    }

    /**
     * Returns the live synchronized set, so code that iterates over it must synchronize on the
     * set.
     */
    Set<String> getPendingUrls() {
        return pendingUrls;
    }

    /**
     * Returns the live set, which has no lock of its own; callers lock on it as updatePlugin does.
     */
    Set<String> getUpdatingPlugins() {
        return updatingPlugins;
    }

    boolean isSeparateContextEnabled() {
        return separateContext;
    }

    /** With separate contexts, installed plugins run in the plugin context. */
    boolean usesPluginContext(String packageName) {
        // True for any package with an install record, whether or not separate contexts are
        // enabled.
        return installed.contains(packageName);
    }

    Context getPluginContext() {
        return pluginContext;
    }

    Context getDefaultContext() {
        return defaultContext;
    }

    /** The context of the plugin an event was last about. */
    void setCurrentContext(Context context) {
        currentContext = context;
    }
}
