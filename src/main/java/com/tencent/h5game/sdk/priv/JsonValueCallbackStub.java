/*
 * Receiving side of the same interface: subclasses supply onResult, and onTransact turns
 * transaction 1 into that call and writes a success reply. asInterface returns the local object
 * when the binder lives in this process and otherwise wraps it in JsonValueCallbackProxy, so
 * callers get one type either way. A null binder gives null.
 */
package com.tencent.h5game.sdk.priv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class JsonValueCallbackStub extends Binder implements IGameHostCallback {
    public JsonValueCallbackStub() {
        attachInterface(this, "com.tencent.h5game.sdk.priv.IJsonValueCallback");
    }

    public static IGameHostCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.tencent.h5game.sdk.priv.IJsonValueCallback");
        return (iin == null || !(iin instanceof IGameHostCallback)) ? new JsonValueCallbackProxy(obj) : (IGameHostCallback) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // enforceInterface rejects a parcel whose token is not the descriptor that the
                // proxy writes.
                data.enforceInterface("com.tencent.h5game.sdk.priv.IJsonValueCallback");
                onResult(data.readString());
                reply.writeNoException();
                return true;
            // Replies with the descriptor string without reading the parcel. Unknown codes go to
            // Binder's default handling.
            case 1598968902:
                reply.writeString("com.tencent.h5game.sdk.priv.IJsonValueCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
