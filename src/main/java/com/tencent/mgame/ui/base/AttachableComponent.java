/*
 * Base for UI components that build one root view on demand and receive numbered events from an
 * EventDispatcher. The root view is built through initRootView2 the first time attachDispatcher or
 * getRootView needs it. The component then follows its own attach state, joining the dispatcher
 * while on screen and leaving it while detached. An event reaches onEvent only if its sequence
 * number is newer than the last one seen.
 */
package com.tencent.mgame.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public abstract class AttachableComponent implements View.OnAttachStateChangeListener {
    public EventDispatcher dispatcher;
    public View mRootView;
    private float density;
    private Context context;
    private Context appContext;
    /**
     * -1 is below the dispatcher's starting sequence of 0, so the first delivery from a fresh
     * dispatcher is accepted.
     */
    private long lastEventSequence = -1;

    public AttachableComponent(Context context) {
        this.context = context;
        density = com.tencent.tbs.common.k.g.j(context);
        this.appContext = this.context.getApplicationContext();
    }

    /**
     * With a factor of 2.0, 10.5 becomes 21; the cast truncates toward zero.
     */
    protected final int scaleToPixels(float f) {
        return (int) (density * f);
    }

    protected abstract void onEvent(int what, Bundle obj);

    public void dispatchEvent(long sequence, int what, Bundle obj) {
        // Repeated or older sequences are dropped: after 5 is seen, both 5 and 4 are ignored.
        if (lastEventSequence < sequence) {
            lastEventSequence = sequence;
            onEvent(what, obj);
        }
    }

    protected abstract void initRootView2(Context context);

    public final void attachDispatcher(EventDispatcher eventDispatcher) {
        if (mRootView == null) {
            initRootView2(context);
            if (mRootView == null) {
                throw new IllegalStateException("mRootView is not initialized in initRootView()");
            }

            mRootView.addOnAttachStateChangeListener(this);
        }

        if (dispatcher != null) {
            if (dispatcher == eventDispatcher) {
                return;
            }
            // Reset so that the new dispatcher's lower sequence numbers are not rejected.
            lastEventSequence = -1L;
            dispatcher.removeListener(this);
        }
        dispatcher = eventDispatcher;
        dispatcher.addListener(this);
    }

    public final View getRootView() {
        if (mRootView == null) {
            initRootView2(context);
            if (mRootView == null) {
                throw new IllegalStateException("mRootView is not initialized in initRootView()");
            }

            mRootView.addOnAttachStateChangeListener(this);
        }

        return mRootView;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == mRootView && dispatcher != null) {
            dispatcher.addListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (v == mRootView && dispatcher != null) {
            // lastEventSequence is kept, so on reattach the replayed current sequence reaches
            // onEvent only if events were dispatched in between.
            dispatcher.removeListener(this);
        }
    }
}
