/*
 * Server side of Preloader: subclasses such as BackgroundListener supply preload, and onTransact
 * dispatches incoming binder calls to it. asInterface gives callers the local object when the
 * binder lives in their process, and a PreloaderProxy otherwise.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PreloaderStub extends Binder implements Preloader {

    /**
     * Must match the token the proxy writes, or enforceInterface rejects the call.
     */
    static final String DESCRIPTOR = "com.tencent.mgame.domain.bussiness.h5game.preload.IH5GamePreloader";

    static final int TRANSACTION_PRELOAD = IBinder.FIRST_CALL_TRANSACTION;

    public PreloaderStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static Preloader asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof Preloader))) {
            return ((Preloader) iin);
        }
        return new PreloaderProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers descriptor queries so that clients can check which interface this binder
            // serves.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_PRELOAD:
                data.enforceInterface(DESCRIPTOR);
                this.preload();
                reply.writeNoException();
                return true;

            default:
                break;
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
