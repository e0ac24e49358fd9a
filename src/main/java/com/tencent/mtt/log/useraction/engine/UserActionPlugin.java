/*
 * A lazily created singleton that links activity tracking to result handlers. start registers
 * lifecycle callbacks on the Application so that each resumed activity goes to ActivityRegister,
 * and addUserAction passes each record to every registered handler. Handlers sit in a
 * copy-on-write list, so the delivery loop runs over a snapshot while handlers are added. mRunning
 * guards start and is volatile, so isRunning sees the value from other threads.
 */
package com.tencent.mtt.log.useraction.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.useraction.plugin.ITeslyResultHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user-action plugin: once started, every resumed activity is shown to ActivityRegister, and
 * each recorded action goes to the result handlers as (pluginId, "time\taction").
 */
public class UserActionPlugin implements LogInterfaces.ITeslyPlugin
{
    /**
     * Passed as the first argument of every onTeslyResult call.
     */
    public static final int pluginId = 1;

    private static UserActionPlugin sInstance = null;

    private final List<ITeslyResultHandler> mHandlers = new CopyOnWriteArrayList<ITeslyResultHandler>();

    private volatile boolean mRunning = false;

    private UserActionPlugin()
    {
    }

    public static synchronized UserActionPlugin getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new UserActionPlugin();
        }
        return sInstance;
    }

    /**
     * A handler is kept once, however often it is added.
     */
    public void addResultHandler(ITeslyResultHandler handler)
    {
        // Null is ignored; duplicates are detected through the handler's equals.
        if (handler != null && !mHandlers.contains(handler))
        {
            mHandlers.add(handler);
        }
    }

    public boolean isRunning()
    {
        return mRunning;
    }

    /**
     * Starts once per process; the activity hooks need the Application behind the context.
     */
    @Override
    public synchronized void start(Context context)
    {
        // A second call or a null context returns early, so the callbacks are never registered
        // twice and each resume is reported once.
        if (mRunning || context == null)
        {
            return;
        }
        Context app = context.getApplicationContext();
        // When the application context is not an Application, no callbacks are registered, but
        // mRunning is still set, so later calls do not retry.
        if (app instanceof Application)
        {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityResumed(Activity activity)
                {
                    // Runs on resume rather than create, so an activity that comes back to the
                    // front is recorded and hooked again each time.
                    ActivityRegister.registerActivity(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState)
                {
                }

                @Override
                public void onActivityStarted(Activity activity)
                {
                }

                @Override
                public void onActivityPaused(Activity activity)
                {
                }

                @Override
                public void onActivityStopped(Activity activity)
                {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState)
                {
                }

                @Override
                public void onActivityDestroyed(Activity activity)
                {
                }
            });
        }
        mRunning = true;
    }

    /**
     * Hands one record to every handler; true when one of them took it.
     */
    public boolean addUserAction(String time, String action, View view)
    {
        boolean handled = false;
        // Every handler sees the record even after one has returned true; an exception from one
        // handler is printed and the rest still run.
        for (ITeslyResultHandler handler : mHandlers)
        {
            try
            {
                // For time "12:00:01" and action "click", the handler receives "12:00:01\tclick".
                if (handler.onTeslyResult(pluginId, time + "\t" + action, view))
                {
                    handled = true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return handled;
    }
}
