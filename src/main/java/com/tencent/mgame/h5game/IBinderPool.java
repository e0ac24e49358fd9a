/*
 * Hands out a binder for an int code, served by BinderPoolStub and reached remotely through
 * BinderPoolProxy.
 */
package com.tencent.mgame.h5game;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderPool extends IInterface {
    IBinder getBinder(int code) throws RemoteException;
}
