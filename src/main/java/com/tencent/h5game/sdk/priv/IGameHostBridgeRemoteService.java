/*
 * Binder contract shared by GameHostBridgeRemoteProxy and GameHostBridgeRemoteStub: string
 * lookups, boolean state checks, a status push, and callback-based action, registration and
 * image-share requests. Every method may throw RemoteException when the call crosses processes.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGameHostBridgeRemoteService extends IInterface {
    String getAccountId() throws RemoteException;

    String getValue(String str) throws RemoteException;

    boolean hasPermission(String str) throws RemoteException;

    boolean isEnabled(String str) throws RemoteException;

    boolean isLoggedIn() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String queryState(String str, String str2, String str3) throws RemoteException;

    void registerCallback(String str, IGameHostCallback iGameHostCallback) throws RemoteException;

    String readValue(String str) throws RemoteException;

    void requestAction(String str, String str2, IGameHostCallback iGameHostCallback) throws RemoteException;

    void requestActionWithCallback(String str, String str2, IGameHostCallback iGameHostCallback) throws RemoteException;

    void setStatus(int i, String str) throws RemoteException;

    /**
     * The bitmap may be null; the proxy sends a presence flag so the stub rebuilds null in that
     * case.
     */
    void shareImage(String str, Bitmap bitmap, String str2, IGameHostCallback iGameHostCallback) throws RemoteException;
}
