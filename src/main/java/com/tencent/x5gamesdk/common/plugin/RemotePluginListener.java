/*
 * Carries plugin and download events from the service to a client. The service calls the methods
 * on what Stub.asInterface returns. That is a Proxy when the listener lives in another process, or
 * the listener itself when it is local. A Proxy writes the token, the package name, then the
 * event's own fields, and transacts with the event's code. The client's Stub.onTransact checks the
 * token, reads the package name shared by every code, then the event's fields in the written
 * order, and calls the subclass's method. The Proxy transacts without the one-way flag, so the
 * sending thread waits until the listener returns.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener a client registers with the plugin service (PluginService2.addListener); the service's
 * ListenerBroadcastHandler calls it across processes through Stub and its Proxy.
 */
public interface RemotePluginListener extends IInterface {

    void onPluginInstalled(String packageName) throws RemoteException;

    void onPluginUninstalled(String packageName) throws RemoteException;

    void onDownloadStarted(String packageName, String url, long extFlag) throws RemoteException;

    void onDownloadProgress(String packageName, String url, int downloaded, long total, long extFlag) throws RemoteException;

    void onDownloadFailed(String packageName, int errorCode, String errorMessage, String url, int downloaded,
            String fileName, long extFlag) throws RemoteException;

    void onDownloadSuccess(String packageName, String url, long extFlag, String savePath) throws RemoteException;

    void onDownloadStatus(String packageName, String url, int downloaded, long total, long extFlag) throws RemoteException;

    void onPluginUpdated(String packageName, int result) throws RemoteException;

    void onPluginUpdateResult(String packageName, int result) throws RemoteException;

    void onPluginStartSuccess(String packageName, int result) throws RemoteException;

    void onPluginStartFailed(String packageName, int result) throws RemoteException;

    /**
     * info may be null. It travels behind a presence flag and is read before status and errorCode.
     */
    void onPluginExist(String packageName, QBPluginItemInfo info, int status, int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements RemotePluginListener {
        static final String DESCRIPTOR = "com.tencent.x5gamesdk.common.plugin.RemotePluginListener";
        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION. onTransact treats INSTALLED to EXIST as
         * one range and handles EXIST as the switch's default, so EXIST must stay last and new
         * codes must extend the range checks.
         */
        static final int INSTALLED = FIRST_CALL_TRANSACTION;
        static final int UNINSTALLED = FIRST_CALL_TRANSACTION + 1;
        static final int DOWNLOAD_STARTED = FIRST_CALL_TRANSACTION + 2;
        static final int DOWNLOAD_PROGRESS = FIRST_CALL_TRANSACTION + 3;
        static final int DOWNLOAD_FAILED = FIRST_CALL_TRANSACTION + 4;
        static final int DOWNLOAD_SUCCESS = FIRST_CALL_TRANSACTION + 5;
        static final int DOWNLOAD_STATUS = FIRST_CALL_TRANSACTION + 6;
        static final int UPDATED = FIRST_CALL_TRANSACTION + 7;
        static final int UPDATE_RESULT = FIRST_CALL_TRANSACTION + 8;
        static final int START_SUCCESS = FIRST_CALL_TRANSACTION + 9;
        static final int START_FAILED = FIRST_CALL_TRANSACTION + 10;
        static final int EXIST = FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and calls bypass parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local listener is returned directly. A binder from another
         * process is wrapped in a Proxy.
         */
        public static RemotePluginListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemotePluginListener) {
                return (RemotePluginListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's interface-name query carries no token or package name, so it is
            // answered before anything is read.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this listener's range are left to Binder's default handling.
            if (code < INSTALLED || code > EXIST) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Every request has the package name right after the token, because each Proxy method
            // writes it first through begin. It is therefore read once before dispatch.
            String packageName = data.readString();
            switch (code) {
                case INSTALLED:
                    onPluginInstalled(packageName);
                    break;
                case UNINSTALLED:
                    onPluginUninstalled(packageName);
                    break;
                case DOWNLOAD_STARTED:
                    onDownloadStarted(packageName, data.readString(), data.readLong());
                    break;
                case DOWNLOAD_PROGRESS:
                    // Java evaluates arguments left to right, so these reads follow the Proxy's
                    // write order: url, downloaded, total, extFlag.
                    onDownloadProgress(packageName, data.readString(), data.readInt(), data.readLong(), data.readLong());
                    break;
                case DOWNLOAD_FAILED:
                    // The order errorCode, errorMessage, url, downloaded, fileName, extFlag must
                    // stay aligned with Proxy.onDownloadFailed, or fields shift and get read as
                    // the wrong type.
                    onDownloadFailed(packageName, data.readInt(), data.readString(), data.readString(), data.readInt(),
                            data.readString(), data.readLong());
                    break;
                case DOWNLOAD_SUCCESS:
                    onDownloadSuccess(packageName, data.readString(), data.readLong(), data.readString());
                    break;
                case DOWNLOAD_STATUS:
                    onDownloadStatus(packageName, data.readString(), data.readInt(), data.readLong(), data.readLong());
                    break;
                case UPDATED:
                    onPluginUpdated(packageName, data.readInt());
                    break;
                case UPDATE_RESULT:
                    onPluginUpdateResult(packageName, data.readInt());
                    break;
                case START_SUCCESS:
                    onPluginStartSuccess(packageName, data.readInt());
                    break;
                case START_FAILED:
                    onPluginStartFailed(packageName, data.readInt());
                    break;
                // Reached only for EXIST. A flag of 1 means a QBPluginItemInfo follows, rebuilt by
                // its CREATOR, and 0 means null. The info is read into a local first, so its
                // fields are consumed before the two ints that follow.
                default:
                    QBPluginItemInfo info = data.readInt() != 0 ? (QBPluginItemInfo) QBPluginItemInfo.CREATOR.createFromParcel(data) : null;
                    onPluginExist(packageName, info, data.readInt(), data.readInt());
                    break;
            }
            // Gives Proxy.call's readException the marker it expects, so a normal return reaches
            // the sender without an error.
            reply.writeNoException();
            return true;
        }

        /**
         * Sender side, used by the service for a listener in another process. Each method parcels
         * its event in the order the stub's matching case reads it.
         */
        static class Proxy implements RemotePluginListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts with the token and then the package name, which onTransact
             * reads before choosing the case.
             */
            private Parcel begin(String packageName) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                return data;
            }

            /**
             * Both parcels are recycled whether or not the transaction succeeds, so a caller must
             * not touch data after this. Only the exception marker is read from the reply, because
             * no event returns a value.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPluginInstalled(String packageName) throws RemoteException {
                call(INSTALLED, begin(packageName));
            }

            @Override
            public void onPluginUninstalled(String packageName) throws RemoteException {
                call(UNINSTALLED, begin(packageName));
            }

            @Override
            public void onDownloadStarted(String packageName, String url, long extFlag) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeString(url);
                data.writeLong(extFlag);
                call(DOWNLOAD_STARTED, data);
            }

            @Override
            public void onDownloadProgress(String packageName, String url, int downloaded, long total, long extFlag) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeString(url);
                data.writeInt(downloaded);
                data.writeLong(total);
                data.writeLong(extFlag);
                call(DOWNLOAD_PROGRESS, data);
            }

            @Override
            public void onDownloadFailed(String packageName, int errorCode, String errorMessage, String url, int downloaded,
                    String fileName, long extFlag) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeInt(errorCode);
                data.writeString(errorMessage);
                data.writeString(url);
                data.writeInt(downloaded);
                data.writeString(fileName);
                data.writeLong(extFlag);
                call(DOWNLOAD_FAILED, data);
            }

            @Override
            public void onDownloadSuccess(String packageName, String url, long extFlag, String savePath) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeString(url);
                data.writeLong(extFlag);
                data.writeString(savePath);
                call(DOWNLOAD_SUCCESS, data);
            }

            @Override
            public void onDownloadStatus(String packageName, String url, int downloaded, long total, long extFlag) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeString(url);
                data.writeInt(downloaded);
                data.writeLong(total);
                data.writeLong(extFlag);
                call(DOWNLOAD_STATUS, data);
            }

            /**
             * The four result events share one layout, the package name then one int, and differ
             * only in their code.
             */
            private void callWithResult(int code, String packageName, int result) throws RemoteException {
                Parcel data = begin(packageName);
                data.writeInt(result);
                call(code, data);
            }

            @Override
            public void onPluginUpdated(String packageName, int result) throws RemoteException {
                callWithResult(UPDATED, packageName, result);
            }

            @Override
            public void onPluginUpdateResult(String packageName, int result) throws RemoteException {
                callWithResult(UPDATE_RESULT, packageName, result);
            }

            @Override
            public void onPluginStartSuccess(String packageName, int result) throws RemoteException {
                callWithResult(START_SUCCESS, packageName, result);
            }

            @Override
            public void onPluginStartFailed(String packageName, int result) throws RemoteException {
                callWithResult(START_FAILED, packageName, result);
            }

            @Override
            public void onPluginExist(String packageName, QBPluginItemInfo info, int status, int errorCode) throws RemoteException {
                Parcel data = begin(packageName);
                // Presence flag for a possibly null info, matching the stub's readInt check before
                // CREATOR.createFromParcel.
                if (info != null) {
                    data.writeInt(1);
                    info.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // Written after the info fields because the stub reads status and errorCode only
                // once the info has been consumed.
                data.writeInt(status);
                data.writeInt(errorCode);
                call(EXIST, data);
            }
        }
    }
}
