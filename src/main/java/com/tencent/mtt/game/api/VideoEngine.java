/*
 * Singleton that loads a player manager from a separate class loader in the background. init
 * stores contexts, ids and the ClassLoaderProvider and must come before getInstance.
 * getVideoManager starts DexLoaderThread, waits on lock until the thread sets dexLoader or 1.5
 * seconds pass, then obtains the manager by reflection. The manager gets the private resolver and
 * is returned only if its version is 64. dexLoader and dexLoading form the state shared with the
 * loader thread.
 */
package com.tencent.mtt.game.api;

import android.content.Context;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.NetworkUtils;

public class VideoEngine {

    public static String dexPath;

    public static Context appContext;
    public static Context hostContext;

    public static String appId;
    public static String appKey;

    /**
     * Must be set by init before the first getVideoManager, since the loader thread calls it
     * unchecked.
     */
    static ClassLoaderProvider classLoaderProvider;
    /**
     * Static, so once it is set, every later loadDex returns at once without starting a thread or
     * waiting.
     */
    public static StaticInvoker dexLoader;
    private IGamePlayerManager videoManager;
    /**
     * Stops a second loader thread from starting while one is running; setDexLoader clears it.
     */
    private boolean dexLoading;

    private static VideoEngine instance;

    private static GamePlayerResolver privateResolver;

    /**
     * Monitor shared by loadDex, ensureVideoManager and setDexLoader; the loader thread notifies
     * it when done.
     */
    Object lock = new Object();

    protected VideoEngine(Context context) {
        // Uses the given context only when init has not set one; getInstance passes appContext
        // itself, so without init both are null and this throws.
        if (appContext == null) {
            appContext = context;
        }
        if (appContext == null) {
            throw new NullPointerException("you should call VideoEngine.init first!");
        }
        NetworkUtils.init(appContext);
    }

    /**
     * synchronized so concurrent first calls build only one instance.
     */
    public static synchronized VideoEngine getInstance() {
        if (instance == null) {
            instance = new VideoEngine(appContext);
        }
        return instance;
    }

    public static void init(Context context, Context hostContext, String appId, String appKey,
            ClassLoaderProvider provider) {
        VideoEngine.appContext = context;
        VideoEngine.hostContext = hostContext;
        VideoEngine.appId = appId;
        VideoEngine.appKey = appKey;
        classLoaderProvider = provider;
    }

    /**
     * Must be set before the manager is first created; ensureVideoManager hands it over only at
     * creation.
     */
    public static void setPrivateResolver(GamePlayerResolver resolver) {
        privateResolver = resolver;
    }

    public static void setDexPath(String path) {
        dexPath = path;
    }

    private void loadDex() {
        Logs.d("VideoEngine", "loadDex " + Thread.currentThread());
        synchronized (lock) {
            if (dexLoader == null) {
                if (!dexLoading) {
                    dexLoading = true;
                    Logs.d("VideoEngine", "start load" + Thread.currentThread());
                    new DexLoaderThread(this).start();
                }
                try {
                    Logs.d("VideoEngine", "mDexLoader wait " + Thread.currentThread());
                    // wait releases lock so the loader thread can enter setDexLoader, and
                    // notifyAll ends the wait early. If loading takes longer than 1500 ms, this
                    // call goes on with dexLoader still null and gets a null manager. dexLoading
                    // stays true, so the next call waits again without starting a new thread.
                    lock.wait(1500);
                    Logs.d("VideoEngine", "mDexLoader wait done");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private IGamePlayerManager ensureVideoManager() {
        synchronized (lock) {
            // With no invoker yet, creation is skipped and the cached manager, null at first, is
            // checked below.
            if (dexLoader != null) {
                if (this.videoManager == null) {
                    // Calls the loaded manager class's static no-argument getInstance; if that
                    // fails it yields null and is tried again on the next call.
                    this.videoManager = (IGamePlayerManager) dexLoader.invokeStatic(
                            "com.tencent.mtt.game.internal.gameplayer.GamePlayerManager",
                            "getInstance", null);
                    if (this.videoManager != null) {
                        this.videoManager.setGamePlayerPrivateResolver(privateResolver);
                    }
                }
            }
            Logs.d("VideoEngine",
                    "initVideoManager mVideoManager= " + this.videoManager);
            // A manager with another version is kept but never returned; for any version other
            // than 64 callers get null on every call.
            return this.videoManager != null && 4 * 16 == this.videoManager.getVersion()
                    ?  this.videoManager : null;
        }
    }

    /**
     * Runs on DexLoaderThread and clears the in-flight flag. Because it locks only on lock and not
     * on this, it is not blocked by a caller inside getVideoManager.
     */
    void setDexLoader(StaticInvoker invoker) {
        Logs.d("VideoEngine", "mDexLoader setDexLoader " + invoker);
        synchronized (lock) {
            dexLoading = false;
            dexLoader = invoker;
            lock.notifyAll();
        }
    }

    /**
     * synchronized on this, so callers pass through loading and manager creation one at a time.
     */
    public synchronized IGamePlayerManager getVideoManager() {
        Logs.d("VideoEngine", "getVideoManager begin " + Thread.currentThread());
        loadDex();
        return ensureVideoManager();
    }
}
