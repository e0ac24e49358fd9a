/*
 * Client-side Binder proxy for IGameHostBridgeRemoteService: each method packs its arguments into
 * a pooled Parcel, sends it to the remote IBinder under a fixed transaction code from 1 to 14, and
 * unpacks the reply. The write order in every method must match the read order in
 * GameHostBridgeRemoteStub.onTransact for the same code, and the interface token must match the
 * descriptor the stub enforces, or the remote side rejects or misreads the call. Remote exceptions
 * come back inside the reply and are rethrown by readException before any result is read. Both
 * parcels are recycled in finally blocks, so neither may be used after a method returns.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class GameHostBridgeRemoteProxy implements IGameHostBridgeRemoteService {
    /**
     * Binder handed in by asInterface; every call goes through transact on it, and asBinder
     * returns it unchanged.
     */
    private IBinder remote;

    GameHostBridgeRemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public String getValue(String key) throws RemoteException {
        // Parcels come from the platform pool and go back in the finally block even when transact
        // or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The descriptor token comes first in every request; the stub's enforceInterface
            // checks it before reading any arguments.
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(key);
            // Code 1 selects getValue in the stub's switch; flags 0 makes this a blocking two-way
            // call that waits for the reply.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the stub recorded, so a failing remote call never yields a
            // value read from an empty reply.
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public String getAccountId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            // Code 2 sends only the token; the reply carries one string.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public boolean isReady() throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // Booleans travel as ints: the stub writes 1 for true and 0 for false, and any nonzero
            // value reads as true here.
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public String readValue(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(key);
            // Code 4 has the same shape as getValue, one string in and one out, but dispatches to
            // readValue on the remote side.
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public String queryState(String scope, String key, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            // The three strings are read back by three readString calls in this same order in stub
            // case 5; swapping scope and key here would swap them there.
            _data.writeString(scope);
            _data.writeString(key);
            _data.writeString(extra);
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public void requestAction(String category, String action, IGameHostCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(category);
            _data.writeString(action);
            // A null callback is sent as a null binder; otherwise its binder is passed so the
            // remote side can call back into this process.
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Codes 6 and 7 carry identical payloads; only the code decides which remote method
            // runs.
            this.remote.transact(6, _data, _reply, 0);
            // No result follows, so the reply is read only for an exception.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public void requestActionWithCallback(String category, String action, IGameHostCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(category);
            _data.writeString(action);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public void registerCallback(String channel, IGameHostCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            // The channel name precedes the callback binder, matching the read order in stub case
            // 8.
            _data.writeString(channel);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public boolean hasPermission(String permission) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(permission);
            // Code 9: one string in, an int-encoded boolean out.
            this.remote.transact(9, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public boolean isLoggedIn() throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            this.remote.transact(10, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public void shareImage(String encodedBase64, Bitmap fallbackBitmap, String md5, IGameHostCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(encodedBase64);
            // Presence flag: 1 followed by the bitmap's own parcel form, or 0 with nothing after
            // it; stub case 11 reads the flag first and only then unpacks a Bitmap, so the md5
            // string that follows lines up in both cases.
            if (fallbackBitmap != null) {
                _data.writeInt(1);
                fallbackBitmap.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(md5);
            _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 11 carries the largest payload: a string, the optional bitmap, a second string
            // and the callback binder, in that order.
            this.remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public boolean isSupported() throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            this.remote.transact(12, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public void setStatus(int status, String payload) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            // The int is written before the string, and stub case 13 reads them in that same
            // order.
            _data.writeInt(status);
            _data.writeString(payload);
            this.remote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override // com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService
    public boolean isEnabled(String feature) throws RemoteException {
        boolean _result = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
            _data.writeString(feature);
            // Code 14 is the highest code in use; the stub passes any code outside 1 to 14, apart
            // from the interface query, to Binder.onTransact.
            this.remote.transact(14, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                _result = true;
            }
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
