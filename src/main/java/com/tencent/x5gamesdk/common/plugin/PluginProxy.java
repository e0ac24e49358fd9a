package com.tencent.x5gamesdk.common.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One client's binding to the plugin service. PluginServiceConnection and ServiceConnectedTask
 * fill service; onConnected hands it to the client manager, watches it for the death of the
 * service's process (the manager then asks for a rebind), and runs the tasks posted while no
 * service was there.
 */
public class PluginProxy {

    volatile PluginService2 service;

    final PendingTasks pendingTasks = new PendingTasks();

    final Lock lock = new ReentrantLock();

    boolean connecting;

    /** Whether the first bind outcome was reported (PluginStatReporter, once). */
    boolean reported;

    ServiceConnectionRecord record;

    private final Context context;
    private final PluginManager client;
    private final PluginServiceConnection connection = new PluginServiceConnection(this);

    PluginProxy(Context context, PluginManager client) {
        this.context = context;
        this.client = client;
    }

    /**
     * Binds the service unless bound or binding; false when the system refuses.
     */
    boolean bind() {
        lock.lock();
        try {
            if (connecting || service != null) {
                return true;
            }
            connecting = true;
        } finally {
            lock.unlock();
        }
        Intent intent = new Intent(ServiceRegistry.ACTION_PLUGIN_SERVICE);
        intent.setPackage(context.getPackageName());
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!bound) {
            lock.lock();
            try {
                connecting = false;
            } finally {
                lock.unlock();
            }
        }
        return bound;
    }

    void onConnected() throws RemoteException {
        final PluginService2 connected = service;
        if (connected == null) {
            return;
        }
        connected.asBinder().linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                if (service == connected) {
                    service = null;
                }
                client.onServiceLost(connected, record);
            }
        }, 0);
        client.onServiceConnected(connected);
        pendingTasks.runAll(this);
    }

    /**
     * Runs the task in the background once a service is there, binding it if need be.
     */
    void post(PluginTask task) {
        if (service != null) {
            task.attach(this);
            runTask(task);
        } else {
            pendingTasks.add(task);
            bind();
            if (service != null) {
                pendingTasks.runAll(this);
            }
        }
    }

    private static void runTask(final PluginTask task) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /** Tasks waiting for the service; reset drops them when the service goes away. */
    static class PendingTasks {
        private final List<PluginTask> tasks = new ArrayList<PluginTask>();

        synchronized void add(PluginTask task) {
            tasks.add(task);
        }

        synchronized void reset() {
            tasks.clear();
        }

        void runAll(PluginProxy proxy) {
            List<PluginTask> waiting;
            synchronized (this) {
                waiting = new ArrayList<PluginTask>(tasks);
                tasks.clear();
            }
            for (PluginTask task : waiting) {
                task.attach(proxy);
                runTask(task);
            }
        }
    }
}
