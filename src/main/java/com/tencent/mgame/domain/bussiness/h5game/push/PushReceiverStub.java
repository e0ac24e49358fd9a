/*
 * Receiving-side binder base for IPushReceiver: subclasses implement deliverPush, and onTransact
 * unpacks transaction 1 into a call to it. asInterface returns either the local object or a
 * PushReceiverProxy, so callers use the same IPushReceiver type whether or not they share a
 * process with the receiver.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushReceiverStub extends Binder implements IPushReceiver {

    public PushReceiverStub() {
        // Registering this object under the descriptor lets queryLocalInterface find it when
        // caller and receiver share a process.
        this.attachInterface(this, "com.tencent.mgame.domain.bussiness.h5game.push.IH5GamePushReceiver");
    }

    /**
     * Returns null for a null binder, the local implementation when the binder lives in this
     * process, and otherwise a proxy that sends transactions.
     */
    public static IPushReceiver asInterface(
            IBinder paramIBinder) {
        Object localObject;
        if (paramIBinder == null) {
            localObject = null;
        } else {
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.mgame.domain.bussiness.h5game.push.IH5GamePushReceiver");
            if ((localIInterface != null)
                    && ((localIInterface instanceof IPushReceiver))) {
                localObject = (IPushReceiver) localIInterface;
            } else {
                PushReceiverProxy localProxy = new PushReceiverProxy(paramIBinder);
                localObject = localProxy;
            }
        }
        return (IPushReceiver) localObject;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data,
                              Parcel reply, int flags) throws RemoteException {
        boolean result = true;

        switch (code) {
            case 1 :
                // Rejects a parcel whose interface token differs from this descriptor.
                data.enforceInterface("com.tencent.mgame.domain.bussiness.h5game.push.IH5GamePushReceiver");
                int i1 = data.readInt();
                byte[] arr = data.createByteArray();
                boolean localBoolean = this.deliverPush(i1, arr);
                // The reply holds no exception, then the result as 1 or 0, then the array as
                // deliverPush left it, which is the order PushReceiverProxy reads.
                reply.writeNoException();
                reply.writeInt(localBoolean ? 1 : 0);
                reply.writeByteArray(arr);
                break;
            case IBinder.INTERFACE_TRANSACTION :

                // Answers the standard descriptor query with the interface name.
                reply.writeString("com.tencent.mgame.domain.bussiness.h5game.push.IH5GamePushReceiver");
                break;

            default :
                // Unknown codes go to Binder's default handling.
                result = super.onTransact(code, data, reply, flags);
                break;

        }

        return result;
    }



}
