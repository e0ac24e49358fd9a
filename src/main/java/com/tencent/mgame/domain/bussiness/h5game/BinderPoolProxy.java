/*
 * Client-side proxy for IBinderPool, used when the pool binder is in another process. queryBinder
 * writes the interface token and code into a parcel, sends transaction 1 and reads back the binder
 * that BinderPoolStub.onTransact wrote.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class BinderPoolProxy implements IBinderPool {
    private IBinder binder;

    BinderPoolProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder queryBinder(int code) throws RemoteException {
        IBinder binder = null;
        Parcel data = Parcel.obtain();
        Parcel replay = Parcel.obtain();

        try {
            // The token must equal the descriptor checked by enforceInterface in the stub, and
            // code 1 is the only code the stub answers with a binder.
            data.writeInterfaceToken("com.tencent.mgame.domain.bussiness.h5game.IBinderPool");
            data.writeInt(code);
            this.binder.transact(1, data, replay, 0);
            // readException throws if the remote side reported an exception, so a failed call
            // never reaches readStrongBinder.
            replay.readException();
            binder = replay.readStrongBinder();
        } finally {
            replay.recycle();
            data.recycle();
        }

        return binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
