/*
 * Server side of IBinderPool, whose subclasses implement getBinder. onTransact unpacks transaction
 * 1, checks the descriptor, calls getBinder with the int code and writes back the result.
 * asInterface lets callers use the same interface whether the binder is local or remote.
 */
package com.tencent.mgame.h5game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderPoolStub extends Binder implements IBinderPool {

    /**
     * Attaching itself under the descriptor makes queryLocalInterface return this object within
     * the same process, so asInterface skips the proxy.
     */
    public BinderPoolStub() {
        this.attachInterface(this, "com.tencent.mgame.h5game.IBinderPool");
    }

    public static IBinderPool asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.tencent.mgame.h5game.IBinderPool");
            return (IBinderPool) (iin != null && iin instanceof IBinderPool ? (IBinderPool) iin : new BinderPoolProxy(obj));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers a descriptor query with the same string that the proxy writes and
            // enforceInterface checks.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.tencent.mgame.h5game.IBinderPool");
                break;
            case 1:
                data.enforceInterface("com.tencent.mgame.h5game.IBinderPool");
                int _barg0 = data.readInt();
                IBinder _res;
                _res = this.getBinder(_barg0);
                reply.writeNoException();
                reply.writeStrongBinder(_res);
                break;
            default:
                // Any other code falls through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
