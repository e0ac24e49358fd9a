/*
 * Runs each step of a resource package task on the package's handler thread, one message per
 * status code. Each step ends by calling setStatus or reportProgress on the owner, which queues
 * the next message on the same looper, so steps run strictly one after another. Statuses 5 and
 * 1000 notify listeners and end the task with reset.
 */
package com.tencent.mtt.game.internal.h5.resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.StatEvent;

import java.util.Iterator;

class StatusHandler extends Handler {
    final H5GameResPackage owner;

    StatusHandler(H5GameResPackage owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        Log.d("H5GameResPackage", "status change: " + msg.what);
        // A task given its info up front that installs and verifies leaves 12345 here; one that
        // asked the server first leaves 012345.
        this.owner.statusLog = this.owner.statusLog + String.valueOf(msg.what);
        switch(msg.what) {
            case 0:
                // The manifest is reloaded when it is missing or out of step with localVersion, so
                // the version check below uses what is on disk.
                if(this.owner.resourceInfo == null || this.owner.localVersion < 0 || this.owner.localVersion != this.owner.resourceInfo.version) {
                    this.owner.loadLocalState();
                }

                // A caller asking for exactly the installed version skips the server and goes to
                // ready.
                if(this.owner.requestedVersion > 0 && this.owner.requestedVersion == this.owner.localVersion) {
                    this.owner.setStatus(4);
                    return;
                }

                this.owner.requestPackageInfo();
                break;
            case 1:
                // Only a positive version newer than the installed one downloads; 0 or an equal
                // version goes to ready with the current files.
                if(this.owner.newVersion > 0 && this.owner.newVersion > this.owner.localVersion) {
                    this.owner.downloadPackage();
                    return;
                }

                this.owner.setStatus(4);
                return;
            case 2:
                this.owner.verifyAndUnzip();
                return;
            case 3:
                // Stale entries are pruned first, so they are neither moved nor written into the
                // new manifest.
                this.owner.removeStaleFiles();
                this.owner.installPackage();
                return;
            case 4:
                Iterator readyIterator = this.owner.listeners.iterator();

                while(readyIterator.hasNext()) {
                    ProgressListener listener = (ProgressListener)readyIterator.next();
                    // onReady goes out before the installed files are rechecked; verifyFiles then
                    // posts 5 or an error.
                    listener.onReady(this.owner.resourceInfo.version);
                }

                this.owner.verifyFiles();
                return;
            case 5:
                StatEvent event = StatEvent.createFinish(13);
                event.expand = this.owner.statusLog;
                this.owner.statusLog = "";
                PlayerStatistics.getInstance().report(event);
                Iterator finishIterator = this.owner.listeners.iterator();

                while(finishIterator.hasNext()) {
                    ProgressListener listener1 = (ProgressListener)finishIterator.next();
                    listener1.onFinished(this.owner.resourceInfo.version);
                }

                this.owner.reset();
                return;
            case 1000:
                // arg1 holds the code that was passed to reportProgress.
                int errorCode = msg.arg1;
                Iterator errorIterator = this.owner.listeners.iterator();

                while(errorIterator.hasNext()) {
                    ProgressListener listener2 = (ProgressListener)errorIterator.next();
                    listener2.onError(errorCode);
                }

                this.owner.reset();
            default:
        }
    }
}
