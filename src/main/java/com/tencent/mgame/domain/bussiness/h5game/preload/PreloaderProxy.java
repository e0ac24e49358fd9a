/*
 * Client side of Preloader for a binder in another process: preload marshals the call and waits
 * for the remote stub to run it.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PreloaderProxy implements Preloader {

    private IBinder remote;

    PreloaderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void preload() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(PreloaderStub.DESCRIPTOR);
            // Flags 0 make this a blocking call, and readException rethrows any exception the stub
            // reported.
            remote.transact(PreloaderStub.TRANSACTION_PRELOAD, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
