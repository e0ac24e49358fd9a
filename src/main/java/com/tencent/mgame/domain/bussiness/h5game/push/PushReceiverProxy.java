/*
 * Client-side binder proxy for IPushReceiver. It packs type and payload into transaction 1 and
 * reads back a boolean answer, in the layout that PushReceiverStub.onTransact reads and writes.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PushReceiverProxy implements IPushReceiver {

	private IBinder remote;

	PushReceiverProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public boolean deliverPush(int type, byte[] content)
			throws RemoteException {
		boolean result = true;

		Parcel p1 = Parcel.obtain();
		Parcel p2 = Parcel.obtain();
		try {

			// The token must equal the descriptor the stub enforces, or the receiving side rejects
			// the call.
			p1.writeInterfaceToken("com.tencent.mgame.domain.bussiness.h5game.push.IH5GamePushReceiver");
			p1.writeInt(type);
			p1.writeByteArray(content);
			this.remote.transact(1, p1, p2, 0);
			p2.readException();
			int ret = p2.readInt();
			result = (0 != ret);
			// The stub writes the array back after the result, so the echoed bytes are read back
			// into content here.
			p2.readByteArray(content);
		} finally {
			p2.recycle();
			p1.recycle();
		}

		return result;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

}
