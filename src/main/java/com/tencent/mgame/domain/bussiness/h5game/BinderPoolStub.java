/*
 * Base class for the local side of the binder pool, built like a generated AIDL stub. The
 * constructor attaches this object under the interface descriptor. asInterface returns either that
 * local object or a BinderPoolProxy. onTransact unpacks incoming calls and passes them to the
 * subclass's queryBinder.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderPoolStub extends Binder implements IBinderPool {
    public BinderPoolStub() {
        this.attachInterface(this, "com.tencent.mgame.domain.bussiness.h5game.IBinderPool");
    }

    /**
     * A null binder gives null. A binder from the same process yields the local object directly,
     * with no parceling. Any other binder is wrapped in a BinderPoolProxy.
     */
    public static IBinderPool asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface("com.tencent.mgame.domain.bussiness.h5game.IBinderPool");
            return (IBinderPool)(iin != null && iin instanceof IBinderPool ? (IBinderPool)iin : new BinderPoolProxy(obj));
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            // Code 1 is queryBinder as sent by BinderPoolProxy: the descriptor is checked and the
            // int code is read. The result is written after writeNoException, so readException on
            // the proxy side passes.
            case 1:
                data.enforceInterface("com.tencent.mgame.domain.bussiness.h5game.IBinderPool");
                int binderCode = data.readInt();
                IBinder binder = this.queryBinder(binderCode);
                reply.writeNoException();
                reply.writeStrongBinder(binder);
                return true;
            // This value is the platform's interface-descriptor query; the reply names the
            // interface.
            case 1598968902:
                reply.writeString("com.tencent.mgame.domain.bussiness.h5game.IBinderPool");
                return true;
            // Unknown codes fall through to Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
