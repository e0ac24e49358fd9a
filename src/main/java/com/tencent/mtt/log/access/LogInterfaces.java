package com.tencent.mtt.log.access;

import android.content.Context;

/**
 * Interfaces of the user-action plugins (UserActionPlugin, FPSPlugin).
 */
public class LogInterfaces {

    /**
     * A plugin that starts recording for the given context.
     */
    public static interface ITeslyPlugin {
        public void start(Context context);
    }
}
