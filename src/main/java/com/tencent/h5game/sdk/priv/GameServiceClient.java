/*
 * Implements GameBridge by forwarding game calls to a host service, reached in one of two ways. If
 * LoginManager has an instance it is used directly; otherwise the client binds a service in the
 * app's own package, and GameServiceConnection installs its binder later. Many methods call
 * connectService first when gameService is null, then fall back to empty or false results if it is
 * still absent. Login, share and pay use hostBridge when it is set, otherwise
 * startActivityForResult, with the callback resolved in onActivityResult. Requests made before
 * binding completes are queued and replayed by flushPendingRequests.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.config.GameBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GameServiceClient implements GameBridge {
    private final String logTag = "TBSGameServiceClient";
    /**
     * Monitor for writes to gameService and hostBridge, shared with GameServiceConnection and held
     * by flushPendingRequests while it replays the queue.
     */
    Object lock = new Object();
    /**
     * Set from LoginManager or from the bound binder; it is null until one of those succeeds, and
     * becomes null again when the service disconnects.
     */
    IGameHostBridgeRemoteService gameService = null;
    /**
     * Non-null only on the LoginManager path; GameServiceConnection resets it to null, so with a
     * bound service, login, share and pay go through intents.
     */
    AccountBridge hostBridge = null;
    /**
     * True while a bind is being attempted or held; compareAndSet in connectService lets only one
     * caller start binding at a time.
     */
    AtomicBoolean bound = new AtomicBoolean(false);
    private GameServiceConnection serviceConnection = null;
    /**
     * Next request code for startActivityForResult, starting at 100 and incremented under this
     * object's monitor, so concurrent callers get distinct codes such as 100, 101 and 102.
     */
    private int requestCode = 100;
    /**
     * Holds PendingRequest entries, guarded by the list's own monitor in enqueueRequest and
     * flushPendingRequests.
     */
    private List pendingRequests = new ArrayList<>();
    private Context appContext;
    private Activity activity;
    /**
     * Maps a request code to the ValueCallback waiting for that activity result; onActivityResult
     * removes the entry once it has answered.
     */
    private Map callbacks;

    /**
     * The activity must be non-null because its application context is taken at once. Binding
     * starts on a background thread, so the constructor does not wait for the service.
     */
    public GameServiceClient(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.callbacks = new HashMap<>();
        new Thread(new ServiceConnectTask(this), "TBSGameServiceClient").start();
    }

    /**
     * Shared by submitStat (type 0) and sendStat (type 1); the type and the remaining arguments go
     * to hostBridge.share or into the share intent's extras.
     */
    private void startShare(int type, String title, String messageExt, String imageUrl,
                            String path2, int linkType, ValueCallback nchannel) {
        if (this.activity == null) {
            nchannel.onReceiveValue(LoginManager.errorJson(new RuntimeException("Game Activity is null")));
        } else {
            // connectService sets hostBridge at once only on the LoginManager path; a new bind
            // completes later, so this call still takes the intent branch.
            if (gameService == null) {
                connectService();
            }
            if (this.hostBridge != null) {
                this.hostBridge.share(activity, type, title, messageExt, imageUrl, path2, linkType, nchannel);
            } else {
                int idx;
                // The code is read and incremented under one lock so that two callers never share
                // a code.
                synchronized (this) {
                    idx = requestCode;
                    requestCode++;
                }
                Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_SHARE");
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TYPE", type);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_URL", title);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_ICON", messageExt);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TITLE", imageUrl);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_MESSAGE", path2);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_TO_APP", linkType);
                intent.setPackage(this.activity.getApplicationInfo().packageName);
                // Stored before the launch so that onActivityResult finds the callback under idx.
                this.callbacks.put(idx, nchannel);
                this.activity.startActivityForResult(intent, idx);
            }
        }
    }

    @Override
    public String fetchValue(String param1, String param2, String param3) {
        // Stays empty when no service is available or the remote call throws.
        String result = "";
        if (this.gameService == null) {
            connectService();
        }
        if (this.gameService != null) {
            try {
                result = this.gameService.queryState(param1, param2, param3);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void connectService() {
        // When LoginManager has an instance, the same object serves as both the service and the
        // host bridge, and no binding happens.
        if (LoginManager.getInstance() != null) {
            synchronized (lock) {
                gameService = LoginManager.getInstance();
                hostBridge = LoginManager.getInstance();
            }
        } else if (bound.compareAndSet(false, true)) {
            Intent intent = new Intent();
            intent.setPackage(appContext.getApplicationInfo().packageName);
            intent.setAction("com.tencent.tbs.gamesdk.ACTION_GAME_HOST_BRIDGE_SERVICE");
            try {
                // The bind below passes flag 0, which does not create the service, so startService
                // is what brings it up before binding.
                appContext.startService(intent);
                // Kept so that disconnectService can unbind this same connection.
                serviceConnection = new GameServiceConnection(this);
                boolean b = appContext.bindService(intent, serviceConnection, 0);
                // If bindService refuses, bound goes back to false and the next call tries again.
                bound.set(b);
                if (bound.get()) {
                    Log.d(logTag, "stat Service bond success");
                } else {
                    Log.d(logTag, "stat Service bond fail");
                }
            } catch (Exception e) {
                // Any exception, such as a refused start, clears bound so that a later call tries
                // again.
                bound.set(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases connectService's bind, from the activity's onDestroy, so the application context no
     * longer holds the connection and, through it, this client and its activity.
     */
    public void disconnectService() {
        // Clearing the field makes a second call do nothing; unbinding a connection that is not
        // registered throws.
        if (serviceConnection != null) {
            appContext.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    public void onActivityResult(int requestCode, int requestResult, Intent data) {
        // Request codes not stored by startShare, invokeCallback or submitStatWithFlag are
        // ignored.
        if (this.callbacks.containsKey(requestCode)) {
            ValueCallback callback = (ValueCallback) this.callbacks.get(requestCode);
            if (callback != null) {
                // 0 and -1 are the platform's cancelled and OK results. Other codes map to failure
                // text: for example, -10 gives failJson("pay failed"), and unlisted codes give
                // "failed".
                if (requestResult == 0) {
                    callback.onReceiveValue(LoginManager.errorJson("user cancelled", true));
                } else if (requestResult != -1) {
                    String errInfo;
                    switch (requestResult) {
                        case -11:
                            errInfo = "invalid pay params";
                            break;
                        case -10:
                            errInfo = "pay failed";
                            break;
                        case -6:
                            errInfo = "invalid share params";
                            break;
                        case -5:
                            errInfo = "share failed";
                            break;
                        case -2:
                            errInfo = "invalid login type";
                            break;
                        case -3:
                            errInfo = "login failed";
                            break;
                        default:
                            errInfo = "failed";
                    }

                    callback.onReceiveValue(LoginManager.failJson(errInfo));
                } else if (data == null) {
                    callback.onReceiveValue(LoginManager.failJson("data is empty"));
                } else if ("com.tencent.tbs.gamesdk.ACTION_LOGIN".equals(data.getAction())) {
                    try {
                        String e = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_ACCOUNT_INFO");
                        callback.onReceiveValue(new JSONObject(e));
                    } catch (Throwable e) {
                        callback.onReceiveValue(LoginManager.errorJson(e));
                    }
                } else if ("com.tencent.tbs.gamesdk.ACTION_SHARE".equals(data.getAction())) {
                    try {
                        String e = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_SHARE_RESULT");
                        callback.onReceiveValue(new JSONObject(e));
                    } catch (Throwable e) {
                        callback.onReceiveValue(LoginManager.errorJson(e));
                    }
                } else if ("com.tencent.tbs.gamesdk.ACTION_PAY".equals(data.getAction())) {
                    try {
                        String e = data.getStringExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_RESULT");
                        callback.onReceiveValue(new JSONObject(e));
                    } catch (Throwable e) {
                        callback.onReceiveValue(LoginManager.errorJson(e));
                    }
                }

                // The entry is removed after any of the outcomes above, so a later result with the
                // same code is ignored.
                this.callbacks.remove(requestCode);
            }
        }
    }

    // Requests made before the service is bound wait here until flushPendingRequests runs
    public void enqueueRequest(int type, ValueCallback callback, String param1, String param2) {
        synchronized (this.pendingRequests) {
            // Type 1, 2 or 3 selects requestAction, requestActionWithCallback or registerCallback
            // when flushPendingRequests replays the entry.
            PendingRequest pr = new PendingRequest(this);
            pr.type = type;
            pr.callback = callback;
            pr.firstArg = param1;
            pr.secondArg = param2;
            this.pendingRequests.add(pr);
        }
    }

    @Override
    public void notifyEvent(int param1, String param2) {
        // Fire and forget: if there is still no service after connecting, the event is dropped,
        // and a RemoteException is only logged.
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                this.gameService.setStatus(param1, param2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void saveImage(String param1, Bitmap param2, String param3, ValueCallback callback) {
        if (this.gameService == null) {
            this.connectService();
        }

        // Unlike requestData, this call is not queued: without a service, the callback fails at
        // once with "Game Service not ready".
        if (this.gameService == null) {
            callback.onReceiveValue(LoginManager.errorJson(new RuntimeException("Game Service not ready")));
        } else {
            try {
                // JsonResultCallback turns the service's text reply into a JSONObject for the
                // callback.
                this.gameService.shareImage(param1, param2, param3, new JsonResultCallback(this, callback));
            } catch (RemoteException e) {
                callback.onReceiveValue(LoginManager.errorJson(e));
            }
        }

    }

    @Override
    public void invokeCallback(String type, ValueCallback nchannel) {
        // The login flow has the same shape as startShare: an activity check, then either
        // hostBridge.login or an ACTION_LOGIN intent whose result returns through
        // onActivityResult.
        Log.d(logTag, "doLogin: " + type);
        if (this.activity == null) {
            nchannel.onReceiveValue(LoginManager.errorJson(new RuntimeException("Game Activity is null")));
        } else {
            if (this.gameService == null) {
                this.connectService();
            }
            if (this.hostBridge != null) {
                this.hostBridge.login(this.activity, type, nchannel);
            } else {
                int idx;
                synchronized (this) {
                    idx = this.requestCode;
                    this.requestCode += 1;
                }
                Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_LOGIN");
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_LOGIN_TYPE", type);
                intent.setPackage(this.activity.getApplicationInfo().packageName);
                this.callbacks.put(idx, nchannel);
                this.activity.startActivityForResult(intent, idx);
            }
        }
    }

    @Override
    public void requestData(String param1, String param2, ValueCallback callback) {
        if (this.gameService == null) {
            this.connectService();
        }
        // Queued as type 1 so that flushPendingRequests sends it once the bind completes.
        if (this.gameService == null) {
            this.enqueueRequest(1, callback, param1, param2);
        } else {
            try {
                this.gameService.requestAction(param1, param2, new JsonResultCallback(this, callback));
            } catch (RemoteException e) {
                callback.onReceiveValue(LoginManager.errorJson(e));
            }
        }

    }

    @Override
    public void submitStat(String title, String messageExt, String imageUrl, String path2, int channel, ValueCallback nchannel) {
        // A share of type 0, with channel passed as the link type.
        this.startShare(0, title, messageExt, imageUrl, path2, channel, nchannel);
    }

    @Override
    public void submitStatWithFlag(String param1, String param2, String param3, String param4, boolean param5, ValueCallback payVC) {
        // The pay flow passes param2, param3, param4 and param5 to hostBridge.pay in that order,
        // or puts them in the intent as the UIN, token URL, offer id and sandbox flag.
        Log.d(logTag, "doPayMidasOrder: " + param4);
        if (this.activity == null) {
            payVC.onReceiveValue(LoginManager.errorJson(new RuntimeException("Game Activity is null")));
        } else {
            if (this.gameService == null) {
                this.connectService();
            }

            if (this.hostBridge != null) {
                this.hostBridge.pay(this.activity, param2, param3, param4, param5, payVC);
            } else {
                int idx;
                synchronized (this) {
                    idx = this.requestCode;
                    this.requestCode += 1;
                }
                Intent intent = new Intent("com.tencent.tbs.gamesdk.ACTION_PAY");
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_UIN", param2);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_TOKEN_URL", param4);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_OFFER_ID", param3);
                intent.putExtra("com.tencent.tbs.gamesdk.EXTRA_PAY_SANDBOX", param5);
                intent.setPackage(this.activity.getApplicationInfo().packageName);
                this.callbacks.put(idx, payVC);
                this.activity.startActivityForResult(intent, idx);
            }
        }

    }

    @Override
    public void sendPayload(String param1, String param2, boolean param3, ValueCallback callback) {
        // Answers null at once without contacting the service.
        callback.onReceiveValue(null);
    }

    @Override
    public boolean isSupported(String param1) {
        // False when no service is available or the call throws.
        boolean result = false;
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                result = this.gameService.isEnabled(param1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public boolean checkPermission(String param1, String param2) {
        return false;
    }

    @Override
    public String getCachedValue(String param1) {
        String result = "";
        if (this.gameService == null) {
            // Reads through the service's getValue and gives an empty string when unavailable.
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                result = this.gameService.getValue(param1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    protected void flushPendingRequests() {
        synchronized (this.pendingRequests) {
            // Holding lock keeps GameServiceConnection from clearing gameService while the queue
            // is replayed.
            synchronized (this.lock) {
                // With no service yet, the queue is left intact for the next connection.
                if (this.gameService != null) {
                    Iterator iterator = this.pendingRequests.iterator();

                    while (iterator.hasNext()) {
                        PendingRequest pr = (PendingRequest) iterator.next();

                        try {
                            ValueCallback vc = pr.callback;
                            // A type outside 1 to 3 matches no case, so the entry sends nothing
                            // and is cleared with the rest.
                            switch (pr.type) {
                                case 1:
                                    this.gameService.requestAction(pr.firstArg, pr.secondArg, new JsonResultCallback(this, vc));
                                    break;
                                case 2:
                                    this.gameService.requestActionWithCallback(pr.firstArg, pr.secondArg, new JsonResultCallback(this, vc));
                                    break;
                                case 3:
                                    this.gameService.registerCallback(pr.firstArg, new JsonResultCallback(this, vc));
                            }
                        } catch (RemoteException e) {
                            // A failed remote call skips that request, and its callback gets an
                            // error JSON.
                            e.printStackTrace();
                            pr.callback.onReceiveValue(LoginManager.errorJson(e));
                        }
                    }

                    // By this point each entry has been sent or answered with an error, so the
                    // whole queue is emptied.
                    this.pendingRequests.clear();
                }
            }

        }
    }

    @Override
    public void fetchAsync(String param1, ValueCallback callback) {
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService == null) {
            // Queued as type 3; the empty second argument is not read for that type.
            this.enqueueRequest(3, callback, param1, "");
        } else {
            try {
                this.gameService.registerCallback(param1, new JsonResultCallback(this, callback));
            } catch (RemoteException e) {
                callback.onReceiveValue(LoginManager.errorJson(e));
            }
        }

    }

    @Override
    public void postAsync(String param1, String param2, ValueCallback callback) {
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService == null) {
            // Queued as type 2 for replay by flushPendingRequests.
            this.enqueueRequest(2, callback, param1, param2);
        } else {
            try {
                this.gameService.requestActionWithCallback(param1, param2, new JsonResultCallback(this, callback));
            } catch (RemoteException e) {
                callback.onReceiveValue(LoginManager.errorJson(e));
            }
        }

    }

    @Override
    public void sendStat(String param1, String param2, String param3, String param4, int param5, ValueCallback nchannel) {
        // A share of type 1, otherwise the same as submitStat.
        this.startShare(1, param1, param2, param3, param4, param5, nchannel);
    }

    @Override
    public String loadText(String param1) {
        String result = "";
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                // Returns the text from readValue, or an empty string when unavailable.
                result = this.gameService.readValue(param1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public boolean isConnected() {
        boolean result = false;
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                // Reports the service's isSupported answer, or false without a service.
                result = this.gameService.isSupported();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public boolean isSandboxed() {
        boolean result = false;
        if (this.gameService == null) {
            this.connectService();
        }

        if (this.gameService != null) {
            try {
                // Reports the service's isReady answer, or false without a service.
                result = this.gameService.isReady();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public String getSessionId() {
        if (this.gameService == null) {
            this.connectService();
        }

        String result = "";
        if (this.gameService != null) {
            try {
                // Empty when there is no service or the call throws a RemoteException.
                result = this.gameService.getAccountId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
