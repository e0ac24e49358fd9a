/*
 * Binder callback interface with one method that receives a string result.
 */
package com.tencent.h5game.sdk.priv;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGameHostCallback extends IInterface {
    void onResult(String str) throws RemoteException;
}
