/*
 * Turns PluginService2 calls into binder transactions and back again. A client passes the binder
 * it received to asInterface. In the service's own process it gets the stub itself, and calls stay
 * direct. In any other process it gets a Proxy, which writes the interface token and the arguments
 * into a Parcel, transacts with a code and reads the reply. On the service side, onTransact checks
 * the token, reads the arguments in the order the Proxy wrote them, calls the subclass's
 * implementation and writes the reply. Each Proxy method and its onTransact case must keep the
 * same field order and types.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of PluginService2 (PluginBinder extends it) and, in asInterface, the proxy a client
 * in another process calls it through. The loader of installPlugin does not travel; an installer
 * reaches the service only from its own process.
 */
public abstract class PluginServiceStub extends Binder implements PluginService2 {
    /**
     * Interface token written at the start of every request. enforceInterface compares it, and the
     * call throws on the service side if it differs.
     */
    static final String DESCRIPTOR = "com.tencent.x5gamesdk.common.plugin.PluginService2";
    /**
     * The codes run one after another from FIRST_CALL_TRANSACTION. onTransact relies on them
     * forming the single range GET_PLUGIN_INFO to REMOVE_LISTENER, with REMOVE_LISTENER last
     * because it is handled as the switch's default, so a new code belongs at the end of the range
     * and both checks must move with it.
     */
    static final int GET_PLUGIN_INFO = FIRST_CALL_TRANSACTION;
    static final int INSTALL_PLUGIN = FIRST_CALL_TRANSACTION + 1;
    static final int INSTALL = FIRST_CALL_TRANSACTION + 2;
    static final int GET_WUP_STATUS = FIRST_CALL_TRANSACTION + 3;
    static final int UPDATE_PLUGIN = FIRST_CALL_TRANSACTION + 4;
    static final int REFRESH_PLUGIN_INFO = FIRST_CALL_TRANSACTION + 5;
    static final int DOWNLOAD_PLUGIN = FIRST_CALL_TRANSACTION + 6;
    static final int STOP_DOWNLOAD = FIRST_CALL_TRANSACTION + 7;
    static final int ADD_LISTENER = FIRST_CALL_TRANSACTION + 8;
    static final int REMOVE_LISTENER = FIRST_CALL_TRANSACTION + 9;

    public PluginServiceStub() {
        // Registers this object under DESCRIPTOR, so queryLocalInterface on it within the same
        // process returns the object itself.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A local binder answers queryLocalInterface with the stub, which is
     * returned as is so calls skip parceling. Any other binder comes from another process and is
     * wrapped in a Proxy.
     */
    public static PluginService2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof PluginService2) {
            return (PluginService2) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The framework's interface-name query carries no token, so it is answered before
        // enforceInterface.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside this interface's range go to Binder's default handling.
        if (code < GET_PLUGIN_INFO || code > REMOVE_LISTENER) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            // The reply carries a presence flag: 1 followed by the info's fields, or just 0 for
            // null. Proxy.getPluginInfo reads it back the same way.
            case GET_PLUGIN_INFO: {
                QBPluginItemInfo info = getPluginInfo(data.readString());
                reply.writeNoException();
                if (info != null) {
                    reply.writeInt(1);
                    info.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case INSTALL_PLUGIN:
                // Only the three strings cross processes, and the loader argument is null on this
                // path.
                installPlugin(data.readString(), data.readString(), data.readString(), null);
                break;
            case INSTALL: {
                String packageName = data.readString();
                String path = data.readString();
                int flag = data.readInt();
                IBinder binder = data.readStrongBinder();
                // The installer is used only when its binder is a local object registered under
                // PluginService's class name. A binder from another process has no local interface
                // here, so the service receives null.
                IInterface installer = binder != null ? binder.queryLocalInterface(PluginService.class.getName()) : null;
                install(packageName, path, flag, installer instanceof PluginService ? (PluginService) installer : null);
                break;
            }
            case GET_WUP_STATUS: {
                // Calls that return a value write the exception marker and the value, then return
                // early. Void calls fall through to the shared writeNoException below.
                int status = getWupStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            case UPDATE_PLUGIN: {
                // Booleans travel as ints, with any nonzero value meaning true. Java evaluates
                // arguments left to right, so these reads match the Proxy's write order of
                // packageName, force, silent.
                int result = updatePlugin(data.readString(), data.readInt() != 0, data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case REFRESH_PLUGIN_INFO:
                refreshPluginInfo(data.readString(), data.readInt() != 0, data.readInt() != 0);
                break;
            case DOWNLOAD_PLUGIN: {
                int result = downloadPlugin(data.readString(), data.readLong());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case STOP_DOWNLOAD:
                stopDownload(data.readString(), data.readInt() != 0);
                break;
            case ADD_LISTENER:
                addListener(RemotePluginListener.Stub.asInterface(data.readStrongBinder()));
                break;
            // Reached only for REMOVE_LISTENER, since the range check above has already sent every
            // other code away.
            default:
                removeListener(RemotePluginListener.Stub.asInterface(data.readStrongBinder()));
                break;
        }
        // Marker for the void calls, which Proxy.call consumes with readException.
        reply.writeNoException();
        return true;
    }

    /**
     * Client side, used when the service lives in another process. Each method builds a request
     * with begin, sends it through call, reads any result and recycles the reply.
     */
    static class Proxy implements PluginService2 {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private static Parcel begin() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        /** Runs the call; the reply is left to read and must be recycled by the caller. */
        private Parcel call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        @Override
        public QBPluginItemInfo getPluginInfo(String packageName) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            Parcel reply = call(GET_PLUGIN_INFO, data);
            try {
                return reply.readInt() != 0 ? (QBPluginItemInfo) QBPluginItemInfo.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void installPlugin(String packageName, String path, String md5, PluginResultCallback loader) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeString(path);
            data.writeString(md5);
            // Only the three strings are written and the loader stays in the calling process,
            // which matches the null the stub passes on.
            call(INSTALL_PLUGIN, data).recycle();
        }

        @Override
        public void install(String packageName, String path, int flag, PluginService installer) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeString(path);
            data.writeInt(flag);
            // Only the installer's binder is sent, and the stub accepts it only when it is local
            // to the service's process.
            data.writeStrongBinder(installer != null ? installer.asBinder() : null);
            call(INSTALL, data).recycle();
        }

        @Override
        public int getWupStatus() {
            try {
                Parcel reply = call(GET_WUP_STATUS, begin());
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            } catch (RemoteException e) {
                return -1;
            }
        }

        @Override
        public int updatePlugin(String packageName, boolean force, boolean silent) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeInt(force ? 1 : 0);
            data.writeInt(silent ? 1 : 0);
            Parcel reply = call(UPDATE_PLUGIN, data);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void refreshPluginInfo(String packageName, boolean force, boolean silent) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeInt(force ? 1 : 0);
            data.writeInt(silent ? 1 : 0);
            call(REFRESH_PLUGIN_INFO, data).recycle();
        }

        @Override
        public int downloadPlugin(String packageName, long extFlag) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeLong(extFlag);
            Parcel reply = call(DOWNLOAD_PLUGIN, data);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }

        @Override
        public void stopDownload(String packageName, boolean deleteFile) throws RemoteException {
            Parcel data = begin();
            data.writeString(packageName);
            data.writeInt(deleteFile ? 1 : 0);
            call(STOP_DOWNLOAD, data).recycle();
        }

        @Override
        public void addListener(RemotePluginListener listener) throws RemoteException {
            Parcel data = begin();
            // A null listener is sent as a null binder, which Stub.asInterface on the service side
            // turns back into null.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            call(ADD_LISTENER, data).recycle();
        }

        @Override
        public void removeListener(RemotePluginListener listener) throws RemoteException {
            Parcel data = begin();
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            call(REMOVE_LISTENER, data).recycle();
        }
    }
}
