/*
 * Binder interface with one preload call, served locally by PreloaderStub and remotely through
 * PreloaderProxy.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.os.IInterface;
import android.os.RemoteException;

public interface Preloader extends IInterface {

    void preload() throws RemoteException;

}
