package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client side of the plugin layer. usePlugin prepares a plugin for its caller: it waits for the
 * plugin service's list (PluginCommandHandler, what 1), has the service download the package
 * (what 2, startUsePlugin), install it when it is there (PluginStateHandler, what 8) and loads it
 * through the caller's loader (what 5 / 6); every step reaches the caller's PluginListener on
 * the main thread, and the prepare ends with onPrepareFinished. A prepare that stalls is ended by
 * the 30 s download and install watchdogs (taskId + 2000, taskId + 8000).
 */
public class PluginManager {

    public static final String TAG = "QBPluginManager";

    /** The plugin is not in the plugin list. */
    public static final int ERR_NOT_FOUND = 3001;
    /** The package could not be downloaded. */
    public static final int ERR_DOWNLOAD = 3002;
    /** The downloaded package does not have the listed MD5. */
    public static final int ERR_MD5 = 3003;
    /** The package could not be unpacked into the plugin's folder. */
    public static final int ERR_UNPACK = 3004;
    /** The installed plugin could not be loaded. */
    public static final int ERR_LOAD = 3005;
    /** The service failed while installing (3006), the download stalled (3008), the install did
     * (3009), an update could not start (3011), the plugin had no info to install by (3016). */
    public static final int ERR_INSTALL_CALL = 3006;
    /** The caller stopped the prepare, or its policy declined the install. */
    public static final int ERR_STOPPED = 3010;
    /** Not enough free space for the package. */
    public static final int ERR_NO_SPACE = 3014;
    /** The plugin list did not come. */
    public static final int ERR_NO_LIST = 3031;

    /** PluginState.status values (what getStatus answers). */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_FAILED = -2;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_INSTALLING = 2;
    public static final int STATUS_READY = 3;

    /** Polls of the list status before a prepare gives up with ERR_NO_LIST. */
    private static final int LIST_POLLS = 3;

    private static PluginManager instance;

    Context context;
    PluginStore store;
    PluginListProvider listSource;

    PluginStateHandler callbackHandler;
    PluginCommandHandler commandHandler;

    volatile PluginService2 service;

    final Object lock = new Object();
    boolean stopRequested;
    final List<Object[]> pendingUses = new ArrayList<Object[]>();

    private final Map<String, PluginState> states = new HashMap<String, PluginState>();
    private final Map<String, Integer> operationFlags = new HashMap<String, Integer>();
    private final Map<String, PluginLoadPolicy> policies = new HashMap<String, PluginLoadPolicy>();
    private final ServiceEvents serviceEvents = new ServiceEvents();
    private final AtomicInteger taskIds = new AtomicInteger();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * The manager, set up and bound to the plugin service on first use.
     */
    public static PluginManager getInstance(Context context) {
        PluginManager manager = getInstance();
        boolean fresh;
        synchronized (manager) {
            fresh = manager.context == null;
            if (fresh) {
                Context app = context.getApplicationContext();
                manager.init(app != null ? app : context, context, false, null, null);
            }
        }
        if (fresh) {
            ServiceRegistry.getInstance(manager.context).register(manager);
        }
        return manager;
    }

    /**
     * Sets the manager up once: callbacks run on the main thread, commands on a thread of their
     * own. store (may be null) receives the statistics.
     */
    public synchronized void init(Context appContext, Context context, boolean separateContext, PluginStore store,
            PluginEnvironment environment) {
        if (this.commandHandler != null) {
            return;
        }
        this.context = appContext;
        this.store = store;
        if (store != null) {
            PluginStatReporter.setStore(store);
        }
        HandlerThread commandThread = new HandlerThread("QBPluginCommand");
        commandThread.start();
        callbackHandler = new PluginStateHandler(this, Looper.getMainLooper());
        commandHandler = new PluginCommandHandler(this, commandThread.getLooper());
    }

    /** Where plugin infos come from while the service does not know a plugin. */
    public void setPluginListSource(PluginListProvider source) {
        listSource = source;
    }

    void onServiceConnected(PluginService2 connected) throws RemoteException {
        service = connected;
        connected.addListener(serviceEvents);
        List<Object[]> waiting;
        synchronized (pendingUses) {
            waiting = new ArrayList<Object[]>(pendingUses);
            pendingUses.clear();
        }
        for (Object[] use : waiting) {
            commandHandler.obtainMessage(2, use).sendToTarget();
        }
    }

    void onServiceLost(PluginService2 lost, ServiceConnectionRecord record) {
        if (service == lost) {
            service = null;
        }
        commandHandler.obtainMessage(3, record).sendToTarget();
    }

    public PluginState getPluginState(String packageName) {
        synchronized (states) {
            return states.get(packageName);
        }
    }

    private PluginState obtainState(String packageName) {
        synchronized (states) {
            PluginState state = states.get(packageName);
            if (state == null) {
                state = new PluginState();
                states.put(packageName, state);
            }
            return state;
        }
    }

    /**
     * The plugin's state with its info as the service (else the plugin list source) knows it.
     */
    public PluginState fetchPluginState(String packageName) throws RemoteException {
        PluginState state = obtainState(packageName);
        QBPluginItemInfo info = service != null ? service.getPluginInfo(packageName) : null;
        if (info == null) {
            info = findInListSource(packageName);
        }
        if (info != null) {
            state.itemInfo = info;
        }
        return state;
    }

    private QBPluginItemInfo findInListSource(String packageName) {
        ArrayList list = listSource != null ? listSource.getPluginList() : null;
        if (list != null) {
            for (Object item : list) {
                if (item instanceof QBPluginItemInfo && packageName.equals(((QBPluginItemInfo) item).packageName)) {
                    return (QBPluginItemInfo) item;
                }
            }
        }
        return null;
    }

    /** A copy of the state's listeners, safe to walk while they change. */
    static ArrayList getCallbacks(PluginManager manager, PluginState state) {
        synchronized (state) {
            return new ArrayList(state.callbacks);
        }
    }

    /**
     * Sets what is given (info null: asks the service again) and returns the state.
     */
    PluginState updatePluginState(String packageName, QBPluginItemInfo info, PluginListener listener,
            PluginResultCallback loader) {
        PluginState state = obtainState(packageName);
        if (info == null && service != null) {
            try {
                info = service.getPluginInfo(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        synchronized (state) {
            if (info != null) {
                state.itemInfo = info;
            }
            if (listener != null && !state.callbacks.contains(listener)) {
                state.callbacks.add(listener);
            }
            if (loader != null) {
                state.loader = loader;
            }
        }
        return state;
    }

    /**
     * Prepares the plugin for listener: the listener hears onPrepareStart now and
     * onPrepareFinished at the end; loader loads the installed plugin. A prepare already running
     * for the plugin is joined.
     */
    public void usePlugin(final String packageName, int type, final PluginListener listener,
            PluginResultCallback loader, PluginLoadPolicy policy) {
        PluginState state = updatePluginState(packageName, null, listener, loader);
        if (policy != null) {
            synchronized (policies) {
                policies.put(packageName, policy);
            }
        }
        if (listener != null) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepareStart(packageName);
                }
            });
        }
        callbackHandler.obtainMessage(1, packageName).sendToTarget();
        synchronized (state) {
            if (state.status == STATUS_PREPARING || state.status == STATUS_INSTALLING) {
                return;
            }
            state.type = type;
            if (state.status == STATUS_READY && policy != null && !policy.ignorePluginLoadStatus(packageName)) {
                // Prepared before in this process and not to be loaded again.
                sendPrepareResult(packageName, 0, 3);
                return;
            }
            state.status = STATUS_PREPARING;
            state.taskId = taskIds.incrementAndGet();
        }
        PluginStatReporter.start(packageName, PluginStatReporter.KEY_PREPARE);
        synchronized (lock) {
            stopRequested = false;
        }
        PluginService2 current = service;
        if (current != null && current.getWupStatus() == 1) {
            commandHandler.obtainMessage(2, new Object[] { packageName, type, LIST_POLLS }).sendToTarget();
        } else {
            commandHandler.obtainMessage(1,
                    new Object[] { packageName, SystemClock.elapsedRealtime(), type, LIST_POLLS }).sendToTarget();
        }
    }

    /**
     * Stops listener's prepare of the plugin; the listener hears ERR_STOPPED. When no one else
     * waits for the plugin its download is stopped too (and with deleteTask its file deleted).
     */
    public void stopPlugin(String packageName, PluginListener listener, boolean deleteTask) {
        synchronized (lock) {
            stopRequested = true;
        }
        PluginState state = getPluginState(packageName);
        boolean stopDownload = false;
        if (state != null) {
            synchronized (state) {
                state.callbacks.remove(listener);
                if (state.callbacks.isEmpty()
                        && (state.status == STATUS_PREPARING || state.status == STATUS_INSTALLING)) {
                    state.status = STATUS_IDLE;
                    stopDownload = true;
                }
            }
            if (stopDownload) {
                callbackHandler.removeMessages(state.taskId + 2000);
                callbackHandler.removeMessages(state.taskId + 8000);
                finishPrepare(packageName);
            }
        }
        if (stopDownload && service != null) {
            try {
                service.stopDownload(packageName, deleteTask);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (stopDownload && deleteTask) {
            callbackHandler.obtainMessage(2, packageName).sendToTarget();
        }
        if (listener != null) {
            PluginCallbackRequest request = new PluginCallbackRequest();
            request.packageName = packageName;
            request.callback = listener;
            commandHandler.obtainMessage(9, ERR_STOPPED, 0, request).sendToTarget();
        }
    }

    /**
     * STATUS_* of the plugin: that of its prepare in this process, else whether the service has
     * it installed (STATUS_READY), knows it (STATUS_IDLE) or not (STATUS_UNKNOWN).
     */
    public int getStatus(String packageName, int type) {
        PluginState state = getPluginState(packageName);
        if (state != null && state.status != STATUS_UNKNOWN) {
            return state.status;
        }
        QBPluginItemInfo info = null;
        try {
            info = service != null ? service.getPluginInfo(packageName) : null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return STATUS_UNKNOWN;
        }
        return TextUtils.isEmpty(info.installDir) ? STATUS_IDLE : STATUS_READY;
    }

    /**
     * Second step of a prepare, on the command thread, once the plugin list is there: loads the
     * plugin when the service has it installed, else has the service download it.
     */
    void startUsePlugin(String packageName, int type, int polls) {
        PluginState state = getPluginState(packageName);
        if (state == null || state.status != STATUS_PREPARING) {
            return;
        }
        PluginService2 current = service;
        QBPluginItemInfo info;
        try {
            info = current.getPluginInfo(packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
            notifyPrepareFailed(packageName, ERR_INSTALL_CALL);
            return;
        }
        if (info == null) {
            // Not listed: fail, and have the service fetch the list again for the next try.
            commandHandler.obtainMessage(7, ERR_NOT_FOUND, 1, packageName).sendToTarget();
            return;
        }
        state.itemInfo = info;
        if (!TextUtils.isEmpty(info.installDir)) {
            state.status = STATUS_INSTALLING;
            commandHandler.obtainMessage(6, type, 0, packageName).sendToTarget();
            return;
        }
        PluginLoadPolicy policy;
        synchronized (policies) {
            policy = policies.get(packageName);
        }
        if (policy != null && !policy.canInstallPlugin(packageName, info)) {
            notifyPrepareFailed(packageName, ERR_STOPPED);
            return;
        }
        if (info.fileSize > 0 && context.getFilesDir().getUsableSpace() < info.fileSize * 2) {
            // Room in internal storage (where the service keeps plugins) for the package and
            // what it unpacks to.
            notifyPrepareFailed(packageName, ERR_NO_SPACE);
            return;
        }
        PluginStatReporter.addStep(packageName, PluginStatReporter.KEY_PREPARE, 601);
        int result;
        try {
            result = current.downloadPlugin(packageName, state.type);
        } catch (RemoteException e) {
            e.printStackTrace();
            result = ERR_DOWNLOAD;
        }
        if (result != 0) {
            notifyPrepareFailed(packageName, result);
        }
    }

    /**
     * Loads the installed plugin through the caller's loader; 0 or the loader's code.
     */
    int loadPlugin(String packageName, int type) {
        PluginState state = updatePluginState(packageName, null, null, null);
        QBPluginItemInfo info = state.itemInfo;
        if (info == null || TextUtils.isEmpty(info.installDir) || !new File(info.installDir).isDirectory()) {
            return ERR_LOAD;
        }
        PluginLoadPolicy policy;
        synchronized (policies) {
            policy = policies.get(packageName);
        }
        if (policy != null && policy.userInstallPlugin(packageName, info, type)) {
            return 0;
        }
        return state.loader != null ? state.loader.onPrepared(packageName, info, type) : 0;
    }

    void notifyPrepareFailed(String packageName, int errorCode) {
        sendPrepareResult(packageName, errorCode, 1);
    }

    /**
     * Ends the prepare: code 0 ready, else failed at step kind (1 list/download, 2 install,
     * 3 load). The listeners hear it through PluginStateHandler (what 3).
     */
    void sendPrepareResult(String packageName, int code, int kind) {
        PluginState state = getPluginState(packageName);
        if (state != null) {
            synchronized (state) {
                state.status = code == 0 ? STATUS_READY : STATUS_FAILED;
            }
        }
        callbackHandler.obtainMessage(3, code, kind, packageName).sendToTarget();
    }

    /** After the result went out: the listeners of this prepare are done with. */
    void finishPrepare(String packageName) {
        PluginState state = getPluginState(packageName);
        if (state != null) {
            synchronized (state) {
                state.callbacks.clear();
            }
        }
        synchronized (policies) {
            policies.remove(packageName);
        }
    }

    /** Statistics code of a prepare result: a loader's own code counts as ERR_LOAD. */
    int toStatCode(int code) {
        return code != 0 && code < 3000 ? ERR_LOAD : code;
    }

    /** Suffix of the per-plugin update counters: the last part of the package name. */
    static String getStatSuffix(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        return "_" + packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    /** Flags of the plugin's operations: 1 loaded, 4 updating, 8 full update. */
    int getOperationFlags(String packageName) {
        synchronized (operationFlags) {
            Integer flags = operationFlags.get(packageName);
            return flags == null ? 0 : flags;
        }
    }

    void addOperationFlag(String packageName, int flag) {
        synchronized (operationFlags) {
            operationFlags.put(packageName, getOperationFlags(packageName) | flag);
        }
    }

    void clearOperationFlag(String packageName, int flag) {
        synchronized (operationFlags) {
            operationFlags.put(packageName, getOperationFlags(packageName) & ~flag);
        }
    }

    private boolean hasStatus(String packageName, int status) {
        PluginState state = getPluginState(packageName);
        return state != null && state.status == status;
    }

    private void sendToCallbacks(int what, PluginTaskMessage message) {
        Message msg = callbackHandler.obtainMessage(what, message);
        callbackHandler.sendMessage(msg);
    }

    /** The plugin service's events, turned into the steps of the prepares running here. */
    private class ServiceEvents extends RemotePluginListener.Stub {

        @Override
        public void onDownloadStarted(String packageName, String url, long extFlag) {
            if (hasStatus(packageName, STATUS_PREPARING)) {
                PluginTaskMessage message = new PluginTaskMessage(packageName);
                message.state = DownloadTask.STATUS_STARTED;
                sendToCallbacks(6, message);
            }
        }

        @Override
        public void onDownloadProgress(String packageName, String url, int downloaded, long total, long extFlag) {
            if (hasStatus(packageName, STATUS_PREPARING)) {
                PluginTaskMessage message = new PluginTaskMessage(packageName);
                message.progress = total > 0 ? (int) (downloaded * 100L / total) : 0;
                sendToCallbacks(5, message);
            }
        }

        @Override
        public void onDownloadStatus(String packageName, String url, int downloaded, long total, long extFlag) {
            onDownloadProgress(packageName, url, downloaded, total, extFlag);
        }

        @Override
        public void onDownloadSuccess(String packageName, String url, long extFlag, String savePath) {
            PluginState state = getPluginState(packageName);
            if (state == null) {
                return;
            }
            synchronized (state) {
                if (state.status != STATUS_PREPARING) {
                    return;
                }
                state.status = STATUS_INSTALLING;
            }
            File file = new File(savePath);
            PluginTaskMessage message = new PluginTaskMessage(packageName);
            message.downloadDir = file.getParent();
            message.fileName = file.getName();
            sendToCallbacks(8, message);
        }

        @Override
        public void onDownloadFailed(String packageName, int errorCode, String errorMessage, String url, int downloaded,
                String fileName, long extFlag) {
            if (!hasStatus(packageName, STATUS_PREPARING)) {
                return;
            }
            Logs.d(TAG, "download of " + packageName + " failed: " + errorCode + " " + errorMessage);
            PluginTaskMessage message = new PluginTaskMessage(packageName);
            message.state = DownloadTask.STATUS_FAILED;
            message.errorCode = errorCode;
            sendToCallbacks(7, message);
            int code = errorCode == DownloadTask.ERROR_NO_SPACE ? ERR_NO_SPACE : ERR_DOWNLOAD;
            commandHandler.obtainMessage(7, code, 0, packageName).sendToTarget();
        }

        @Override
        public void onPluginInstalled(String packageName) {
            if (hasStatus(packageName, STATUS_INSTALLING)) {
                PluginStatReporter.addStep(packageName, PluginStatReporter.KEY_PREPARE, 619);
                commandHandler.obtainMessage(5, 0, 0, packageName).sendToTarget();
            }
        }

        @Override
        public void onPluginUpdateResult(String packageName, int result) {
            // An install of this prepare that failed.
            if (result != 0 && hasStatus(packageName, STATUS_INSTALLING)) {
                sendPrepareResult(packageName, result, 2);
            }
        }

        @Override
        public void onPluginUpdated(String packageName, int result) {
            updatePluginState(packageName, null, null, null);
        }

        @Override
        public void onPluginUninstalled(String packageName) {
            updatePluginState(packageName, null, null, null);
        }

        @Override
        public void onPluginStartSuccess(String packageName, int result) {
        }

        @Override
        public void onPluginStartFailed(String packageName, int result) {
        }

        @Override
        public void onPluginExist(String packageName, QBPluginItemInfo info, int status, int errorCode) {
        }
    }
}
