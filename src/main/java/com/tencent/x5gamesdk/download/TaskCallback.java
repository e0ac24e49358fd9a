/*
 * Declares a single no-argument completion callback.
 */
package com.tencent.x5gamesdk.download;

interface TaskCallback {
    public void onComplete();
}
