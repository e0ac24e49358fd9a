/*
 * Binder interface with one call, which maps an integer code to another binder.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderPool extends IInterface {
    IBinder queryBinder(int binderCode) throws RemoteException;
}
