/*
 * Base for data holders that push updates to UI presenters and plain listeners. postUpdate makes
 * dispatchUpdate run on the main thread, either directly or through a PresenterHandler message.
 * dispatchUpdate bumps updateCount, passes the new count to every attached presenter's
 * renderIfNewer, then calls every UpdateListener. attachPresenter gives a new presenter one render
 * at the current count.
 */
package com.tencent.mgame.domain.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PresenterHost {
    private List presenters;
    /**
     * Incremented once per dispatched update. Starts at 0, which is also the count a presenter
     * receives if attached before any update.
     */
    long updateCount;
    protected List listeners;
    private Handler handler;

    public PresenterHost() {
        this.presenters = new ArrayList();
        this.updateCount = 0L;
        this.listeners = new ArrayList();
        this.handler = new PresenterHandler(this, Looper.getMainLooper());
    }

    public void dispatchUpdate(int what, Bundle para) {
        ++this.updateCount;

        // A copy: a presenter may attach another one to this host while it renders.
        Iterator itr;
        synchronized (this) {
            itr = new ArrayList(this.presenters).iterator();
        }

        while (itr.hasNext()) {
            Presenter listener = (Presenter) itr.next();
            listener.renderIfNewer(this.updateCount, what, para);
        }

        // Listeners are notified after all presenters, from a copy taken under the same lock.
        synchronized (this) {
            itr = new ArrayList(this.listeners).iterator();
        }

        while (itr.hasNext()) {
            UpdateListener listener1 = (UpdateListener) itr.next();
            listener1.onUpdate();
        }

    }

    public synchronized void addListener(UpdateListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(UpdateListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized void attachPresenter(Presenter presenter) {
        if (!this.presenters.contains(presenter)) {
            this.presenters.add(presenter);
            // On the main thread the render happens inside this lock. Elsewhere it is posted, so
            // renderIfNewer runs on the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                presenter.renderIfNewer(this.updateCount, 0, null);
            } else {
                this.handler.post(new PresenterDispatch(this, presenter));
            }
        }

    }

    /**
     * Off the main thread, updates queue in order on the main looper, and each one dispatches
     * separately with its own count.
     */
    public final synchronized void postUpdate(int what, Bundle para) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.dispatchUpdate(what, para);
        } else {
            Message msg = this.handler.obtainMessage(what, para);
            msg.sendToTarget();
        }

    }

    public synchronized void detachPresenter(Presenter presenter) {
        if (this.presenters.contains(presenter)) {
            this.presenters.remove(presenter);
        }

    }

    /**
     * A refresh is update 0 with no bundle.
     */
    public final void refresh() {
        this.postUpdate(0, null);
    }
}
