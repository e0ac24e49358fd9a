/*
 * Delivers typed push payloads to the receiver binder inside H5GameService and reports each
 * outcome as a Boolean through a ValueCallback. When no remote interface is set, dispatch queues
 * the request and binds the service. PushServiceConnection then sets remoteInterface and calls
 * flushPending, which drains the queue in order. remoteInterface is guarded by lock, and the queue
 * by its own monitor.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.bussiness.h5game.H5GameService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushClient {

    private Context context;

    /**
     * Set by PushServiceConnection on connect and cleared on disconnect; while it is null,
     * dispatch queues requests.
     */
    IPushReceiver remoteInterface;

    private PushServiceConnection connection;

    private static PushClient instance;

    /**
     * Guards remoteInterface so a delivery does not run while the interface is being replaced or
     * cleared.
     */
    Object lock = new Object();

    /**
     * True from a successful bind until disconnection; stops repeated binds while a connection is
     * pending.
     */
    AtomicBoolean bound = new AtomicBoolean(false);

    /**
     * Raw list of PendingRequest, guarded by its own monitor in enqueue and flushPending.
     */
    private ArrayList pendingRequests = new ArrayList();

    public PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized static PushClient getInstance(Context context) {
        if (null == instance) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /**
     * Binds only while bound is false. If bindService returns false, bound stays false, queued
     * requests are kept, and the next dispatch with no interface tries again.
     */
    public void bindService() {
        if (!this.bound.get()) {
            Intent intent = new Intent(this.context,
                    H5GameService.class);
            try {
                // BIND_AUTO_CREATE creates the service for the bind; no start is needed.
                this.connection = new PushServiceConnection(this);
                boolean result = this.context.bindService(intent,
                        this.connection, Context.BIND_AUTO_CREATE);
                this.bound.set(result);
                this.bound.get();

            } catch (Exception e) {
            }

        }
    }

    public void enqueue(int id, byte[] content,
            ValueCallback callback) {
        synchronized (this.pendingRequests) {
            PendingRequest request = new PendingRequest(
                    this);
            request.type = id;
            request.payload = content;
            request.callback = callback;
            this.pendingRequests.add(request);

        }
    }

    /**
     * Returns 0 when the request was queued and its callback fires later from flushPending, 1 when
     * the receiver accepted it, and 2 otherwise. For example, with no connection yet, dispatch(0,
     * bytes, cb) returns 0, and cb gets the answer once the service connects.
     */
    public int dispatch(int type, byte[] content,
            ValueCallback callback) {
        if (null == this.remoteInterface) {
            this.enqueue(type, content, callback);
            this.bindService();
            return 0;
        } else {
            try {
                synchronized (this.lock) {
                    // Checked again under lock because a disconnect may have cleared the interface
                    // after the unlocked check above.
                    if (null != this.remoteInterface) {
                        boolean result = this.remoteInterface.deliverPush(
                                type, content);
                        if (result) {
                            callback.onReceiveValue(Boolean.TRUE);
                            return 1;
                        } else {
                            callback.onReceiveValue(Boolean.FALSE);
                            return 2;
                        }

                    }

                }

            } catch (RemoteException e) {
                callback.onReceiveValue(Boolean.FALSE);
            }
            // 2 is also returned when the interface was cleared between the outer check and taking
            // lock.
            return 2;
        }

    }

    /**
     * Does nothing while the interface is null, so the queue survives until a later connection.
     * Requests are delivered in insertion order. One whose delivery throws RemoteException gets a
     * false callback.
     */
    protected void flushPending() {
        // Takes the queue monitor before lock. PushServiceConnection calls this only after
        // releasing lock, so wherever both monitors are held they are taken in this order.
        synchronized (this.pendingRequests) {
            synchronized (this.lock) {
                if (null != this.remoteInterface) {
                    boolean result = false;
                    for (Iterator iter = this.pendingRequests.iterator(); iter
                            .hasNext();) {
                        PendingRequest request = (PendingRequest) iter.next();
                        try {
                            result = this.remoteInterface.deliverPush(
                                    request.type, request.payload);
                            // The primitive result is boxed to a Boolean for the callback.
                            request.callback.onReceiveValue(result);
                        } catch (RemoteException e) {
                            request.callback.onReceiveValue(Boolean.FALSE);
                        }

                    }
                    // Clearing after the loop removes every request, including those whose
                    // delivery failed, since each has already had its callback.
                    this.pendingRequests.clear();

                }
            }
        }
    }
}
