/*
 * Client side of a one-call Binder interface. onResult writes the interface token and the JSON
 * string, sends them as transaction 1 to the remote binder and waits, then rethrows any exception
 * the far side wrote to the reply. The finally block recycles both parcels even when transact
 * throws.
 */
package com.tencent.h5game.sdk.priv;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class JsonValueCallbackProxy implements IGameHostCallback {
    private IBinder mRemote;

    JsonValueCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public void onResult(String json) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IJsonValueCallback");
            _data.writeString(json);
            this.mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
