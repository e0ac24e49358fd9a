/*
 * Server-side Binder base for IGameHostBridgeRemoteService: a subclass supplies the fourteen
 * interface methods and this class decodes incoming transactions into calls on them. onTransact
 * checks the descriptor token, reads arguments in the exact order GameHostBridgeRemoteProxy writes
 * them, invokes the matching method, then writes a no-exception marker followed by any result.
 * asInterface lets callers use the same interface whether the binder lives in their own process or
 * another.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GameHostBridgeRemoteStub extends Binder implements IGameHostBridgeRemoteService {
    public GameHostBridgeRemoteStub() {
        // Registers this object under the descriptor so queryLocalInterface on it returns itself
        // within the same process.
        attachInterface(this, "com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
    }

    /**
     * Returns null for a null binder, the object itself when the binder is local and implements
     * the interface, and a GameHostBridgeRemoteProxy around it otherwise, so in-process callers
     * skip parceling.
     */
    public static IGameHostBridgeRemoteService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
        if (iin == null || !(iin instanceof IGameHostBridgeRemoteService)) {
            return new GameHostBridgeRemoteProxy(obj);
        }
        return (IGameHostBridgeRemoteService) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Throws SecurityException when the token written by the proxy does not match this
                // descriptor, before any argument is read.
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                String _result2 = getValue(data.readString());
                // The no-exception marker must precede the result, since the proxy's readException
                // consumes it before readString.
                reply.writeNoException();
                reply.writeString(_result2);
                return true;
            case 2:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                String _result3 = getAccountId();
                reply.writeNoException();
                reply.writeString(_result3);
                return true;
            case 3:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                boolean _result4 = isReady();
                reply.writeNoException();
                // Encodes the boolean as 1 or 0 for the proxy's nonzero test.
                reply.writeInt(_result4 ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                String _result5 = readValue(data.readString());
                reply.writeNoException();
                reply.writeString(_result5);
                return true;
            case 5:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                // Java evaluates arguments left to right, so the three reads take scope, key and
                // extra in the order the proxy wrote them.
                String _result6 = queryState(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(_result6);
                return true;
            case 6:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                // The raw callback binder is turned back into an IGameHostCallback through
                // JsonValueCallbackStub.asInterface before the call.
                requestAction(data.readString(), data.readString(), JsonValueCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                requestActionWithCallback(data.readString(), data.readString(), JsonValueCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                registerCallback(data.readString(), JsonValueCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                boolean _result7 = hasPermission(data.readString());
                reply.writeNoException();
                reply.writeInt(_result7 ? 1 : 0);
                return true;
            case 10:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                boolean _result8 = isLoggedIn();
                reply.writeNoException();
                reply.writeInt(_result8 ? 1 : 0);
                return true;
            case 11:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                // Reads the string, then the presence flag; only a nonzero flag triggers
                // Bitmap.CREATOR, so a 0 flag leaves the next bytes for the md5 string.
                // Left-to-right evaluation keeps this order in step with the proxy.
                shareImage(data.readString(), data.readInt() != 0 ? (Bitmap) Bitmap.CREATOR.createFromParcel(data) : null, data.readString(), JsonValueCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 12:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                boolean _result9 = isSupported();
                reply.writeNoException();
                reply.writeInt(_result9 ? 1 : 0);
                return true;
            case 13:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                setStatus(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                boolean _result10 = isEnabled(data.readString());
                reply.writeNoException();
                reply.writeInt(_result10 ? 1 : 0);
                return true;
            // Answers the platform's descriptor query with the same string every request carries.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.tencent.h5game.sdk.priv.IGameHostBridgeRemoteService");
                return true;
            default:
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
