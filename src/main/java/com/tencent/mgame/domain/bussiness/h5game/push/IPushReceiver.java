/*
 * Binder interface for handing a typed byte payload to a push receiver, which answers true if it
 * took the message.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPushReceiver extends IInterface {

	public abstract boolean deliverPush(int type,
                                        byte[] content) throws RemoteException;

}
