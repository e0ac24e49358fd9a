/*
 * Runnable that shows a short toast with the stored context and message; GameUtils.showToast posts
 * it to the main looper.
 */
package com.tencent.mtt.game.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, this.message, Toast.LENGTH_SHORT).show();
    }
}
