/*
 * Fans out numbered events to registered components and increments a shared sequence for each
 * dispatch. dispatchOrPost and addListener deliver at once when called on the main thread. From
 * other threads they go through a handler on the main looper, so delivery still happens on the
 * main thread. Each new listener gets event 0 carrying the current sequence.
 */
package com.tencent.mgame.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    long sequence = 0;
    private Handler handler;
    private List<AttachableComponent> listeners = new ArrayList<>();

    public EventDispatcher() {
        handler = new DispatchHandler(this, Looper.getMainLooper());
    }

    public synchronized void dispatch(int event, Bundle args) {
        sequence += 1;

        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (AttachableComponent component : new ArrayList<>(listeners)) {
            component.dispatchEvent(sequence, event, args);
        }
    }

    public synchronized void addListener(AttachableComponent component) {
        if (!listeners.contains(component)) {
            listeners.add(component);
            // On the main thread the listener receives event 0 at once; otherwise a posted
            // DispatchRunnable delivers it later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                component.dispatchEvent(sequence, 0, null);
            } else {
                handler.post(new DispatchRunnable(this, component));
            }
        }
    }

    public final synchronized void dispatchOrPost(int what, Bundle obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(what, obj);
        } else {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public synchronized void removeListener(AttachableComponent component) {
        if (listeners.contains(component)) {
            listeners.remove(component);
        }
    }

    public final void dispatchEmpty() {
        dispatchOrPost(0, null);
    }
}
