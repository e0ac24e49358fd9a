/*
 * Delivers event 0 to a newly added listener on the main thread, using the sequence read when it
 * runs, not when it was posted.
 */
package com.tencent.mgame.ui.base;

class DispatchRunnable implements Runnable {
    final EventDispatcher dispatcher;
    final AttachableComponent listener;

    DispatchRunnable(EventDispatcher eventDispatcher, AttachableComponent component) {
        dispatcher = eventDispatcher;
        listener = component;
    }

    @Override
    public void run() {
        listener.dispatchEvent(dispatcher.sequence, 0, null);
    }
}
