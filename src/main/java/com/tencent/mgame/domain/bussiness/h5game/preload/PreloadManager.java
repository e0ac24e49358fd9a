/*
 * Process-wide manager that keeps one binding to H5GameService and forwards preload requests to
 * the Preloader that the service returns. preload binds on first use. Once PreloadConnection has
 * stored the preloader, preload calls it directly. bound and lock are shared with that connection.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.tencent.mgame.domain.bussiness.h5game.H5GameService;

import java.util.concurrent.atomic.AtomicBoolean;

public class PreloadManager {

    private static PreloadManager instance;

    private Context context;

    private PreloadConnection connection;

    Preloader preloader;

    /**
     * True from a successful bindService until unbind or disconnect; stops bindService from
     * binding twice.
     */
    AtomicBoolean bound = new AtomicBoolean(false);

    Object lock = new Object();

    private PreloadManager(Context applicationContext) {
        this.context = applicationContext;
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    public void unbindService() {
        try {
            if (connection != null) {
                context.unbindService(connection);
            }
            connection = null;
        } catch (Throwable e) {
            // ignore
        }
        bound.set(false);
        preloader = null;
    }

    public void bindService() {
        if (bound.get()) {
            return;
        }
        // Any earlier connection is released before the new bind, so at most one connection is
        // registered.
        unbindService();
        Intent startIntent = new Intent(context, H5GameService.class);
        try {
            // BIND_AUTO_CREATE creates the service for the bind.
            connection = new PreloadConnection(this);
            // bound follows bindService's result. False means the service could not be bound, and
            // the next preload tries again.
            bound.set(context.bindService(startIntent, connection, Context.BIND_AUTO_CREATE));
        } catch (Exception e) {
        }
    }

    public void preload() {
        if (preloader == null) {
            bindService();
        } else {
            try {
                preloader.preload();
            } catch (RemoteException e) {
            }
        }
    }
}
