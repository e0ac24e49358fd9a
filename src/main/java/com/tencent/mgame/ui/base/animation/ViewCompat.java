package com.tencent.mgame.ui.base.animation;

import android.os.Build;
import android.view.View;

/**
 *
 * Helper for accessing features in {@link View} in a backwards compatible fashion.
 *
 */
public final class ViewCompat {
    interface ViewCompatImpl {
        public void invalidate(View view);

        public void post(View view, Runnable action);
    }

    static class BaseViewCompatImpl implements ViewCompatImpl {

	// fallback frame delay in milliseconds
	protected int getDelay() {
	    // 16 ms is about one frame at 60 Hz, so the fallback roughly matches the frame-callback
	    // timing.
	    return 16;
	}

	@Override
	public void invalidate(View view) {
	    view.postInvalidateDelayed(getDelay());
	}

	@Override
	public void post(View view, Runnable action) {
	    view.postDelayed(action, getDelay());
	}
    }

    static class GBViewCompatImpl extends BaseViewCompatImpl {

    }

    static class HCViewCompatImpl extends GBViewCompatImpl {

    }

    static class ICSViewCompatImpl extends GBViewCompatImpl {

    }

    static class JBViewCompatImpl extends ICSViewCompatImpl {

	@Override
	public void invalidate(View view) {
	    // Only reached on API 16 and above; redraws on the next display frame rather than after a
	    // fixed delay.
	    view.postInvalidateOnAnimation();
	}

	@Override
	public void post(View view, Runnable action) {
	    view.postOnAnimation(action);
	}

    }

    static class JBMR1ViewCompatIMPL extends JBViewCompatImpl {

    }

    private static ViewCompatImpl impl;

    static {
	// Chosen once at class load. Only the API 16+ classes override anything; every lower level
	// keeps the 16 ms delay.
	final int version = Build.VERSION.SDK_INT;
	if (version >= 17) {
	    impl = new JBMR1ViewCompatIMPL();
	} else if (version >= 16) {
	    impl = new JBViewCompatImpl();
	} else if (version >= 14) {
	    impl = new ICSViewCompatImpl();
	} else if (version >= 11) {
	    impl = new HCViewCompatImpl();
	} else if (version >= 9) {
	    impl = new GBViewCompatImpl();
	} else {
	    impl = new BaseViewCompatImpl();
	}
    }

    /**
     * Invalidate the view on the next animation frame, or after a fixed
     * 16 millisecond delay where the animation API is not available.
     */
    public static void invalidate(View view) {
	impl.invalidate(view);
    }

    /**
     * Execute the specified action using the animation API if available.
     */
    public static void post(View view, Runnable action) {
	impl.post(view, action);
    }

}
