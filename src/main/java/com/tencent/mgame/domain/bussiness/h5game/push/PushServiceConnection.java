/*
 * Receives the bind result for PushClient. On connection it looks up the push receiver binder in
 * the service's binder pool, stores it as the client's remote interface and drains queued
 * requests. On disconnection it clears the interface, so later dispatches queue and rebind.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.mgame.domain.bussiness.h5game.BinderPoolStub;
import com.tencent.mgame.domain.bussiness.h5game.IBinderPool;

class PushServiceConnection implements ServiceConnection {

    final PushClient owner;

    PushServiceConnection(PushClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {
        // Marked bound before the lookup so that a dispatch arriving meanwhile does not start a
        // second bind.
        this.owner.bound.set(true);
        synchronized (this.owner.lock) {
            IBinderPool binderPool = BinderPoolStub.asInterface(service);
            if (binderPool != null) {
                try {
                    // 1000 selects the push receiver binder
                    IBinder binder = binderPool
                            .queryBinder(1000);
                    // A failed query leaves remoteInterface unchanged, so flushPending below does
                    // nothing and the queue keeps waiting.
                    IPushReceiver remoteInterface = PushReceiverStub.asInterface(binder);
                    this.owner.remoteInterface = remoteInterface;
                } catch (RemoteException e) {
                }
            }
        }
        // Called after leaving lock because flushPending takes the queue monitor first and then
        // lock; calling it inside would reverse that order.
        this.owner.flushPending();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this.owner.lock) {
            // Cleared under lock, so it waits for any delivery in dispatch or flushPending that is
            // using the interface.
            this.owner.remoteInterface = null;
        }
        // Clearing bound lets the next dispatch call bindService again.
        this.owner.bound.set(false);
    }

}
