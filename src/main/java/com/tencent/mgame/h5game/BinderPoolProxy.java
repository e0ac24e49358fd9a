/*
 * Client side of IBinderPool for a binder that lives in another process. getBinder packs the
 * descriptor and the code into a parcel, runs transaction 1 synchronously and reads back the
 * returned binder. BinderPoolStub.asInterface creates this proxy when no local object is found.
 */
package com.tencent.mgame.h5game;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class BinderPoolProxy implements IBinderPool {
    private IBinder remote;

    BinderPoolProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public IBinder getBinder(int code) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBinder _result;

        try {
            _data.writeInterfaceToken("com.tencent.mgame.h5game.IBinderPool");
            _data.writeInt(code);
            this.remote.transact(1, _data, _reply, 0);
            // readException rethrows any exception the remote side recorded. The finally block
            // recycles both parcels whether the call succeeds or fails.
            _reply.readException();
            _result = _reply.readStrongBinder();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return _result;
    }
}
