/*
 * Switches an Activity's fullscreen window flag and requested orientation by small integer codes,
 * and remembers the state it found so it can restore it later. For fullscreen, 2 turns it on and
 * -1 turns it off. For orientation, 2 to 6 pick a fixed or sensor orientation and 1 restores the
 * saved one. setFullscreen and setScreenMode cast the stored context to Activity, so they need an
 * Activity, while getActivity returns null for any other context.
 */
package com.tencent.mtt.game.api;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

public class DisplayController {

    public Context context;
    public int screenMode = 0;
    /**
     * Sentinel meaning no orientation has been saved; the restore branch checks for it and resets
     * to it.
     */
    protected int savedOrientation = -1 * 1000 * 1000;
    /**
     * Last orientation code applied. While it is 1, the next switch to codes 2 to 6 first saves
     * the activity's current requested orientation.
     */
    protected int orientationMode = 1;

    /**
     * Last fullscreen code applied, -1 meaning off; a call with the same code as before does
     * nothing.
     */
    protected int fullscreenState = -1;
    /**
     * True only when this class turned the flag on itself, so turning fullscreen off clears only a
     * flag that was not there before.
     */
    protected boolean fullscreenFlag;

    public DisplayController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public void setFullscreen(int mode) {
        // Casts the context, so a non-Activity context throws ClassCastException here.
        applyFullscreen((Activity) this.context, mode);
    }

    public void applyFullscreen(Activity activity, int mode) {
        if (fullscreenState != mode && activity != null) {
            if (mode == -1) {
                if (fullscreenFlag) {
                    // 1024 is FLAG_FULLSCREEN; the window's own flag survives if it was set before
                    // mode 2.
                    activity.getWindow().clearFlags(1024);
                }
                fullscreenState = -1;
            } else if (mode == 2) {
                Window window = activity.getWindow();
                // For example, if the window already had 1024 set, fullscreenFlag becomes false
                // and a later mode -1 leaves the flag in place.
                fullscreenFlag = (window.getAttributes().flags & 1024) == 0;
                window.setFlags(1024, 1024);
                fullscreenState = 2;
            }
        }
    }

    public int getScreenMode() {
        return this.screenMode;
    }

    public void setScreenMode(int orientation) {
        // screenMode keeps the raw code even when applyOrientation ignores it, for example 7.
        this.screenMode = orientation;
        applyOrientation((Activity) this.context, orientation);
    }

    public void applyOrientation(Activity activity, int orientation) {
        if (activity != null) {
            // Each branch for codes 2 to 6 saves the current orientation only when leaving mode 1.
            // Switching 2 then 3 therefore keeps the orientation from before 2. Requested values:
            // 3 gives portrait, 2 sensor landscape, 4 unspecified, 5 reverse landscape, 6
            // landscape.
            if (orientation == 3) {
                if (orientationMode == 1) {
                    savedOrientation = activity.getRequestedOrientation();
                }
                activity.setRequestedOrientation(1);
                orientationMode = orientation;
            } else if (orientation == 2) {
                if (orientationMode == 1) {
                    savedOrientation = activity.getRequestedOrientation();
                }
                activity.setRequestedOrientation(6);
                orientationMode = orientation;
            } else if (orientation == 4) {
                if (orientationMode == 1) {
                    savedOrientation = activity.getRequestedOrientation();
                }
                activity.setRequestedOrientation(-1);
                orientationMode = orientation;
            } else if (orientation == 5) {
                if (orientationMode == 1) {
                    savedOrientation = activity.getRequestedOrientation();
                }
                activity.setRequestedOrientation(8);
                orientationMode = orientation;
            } else if (orientation == 6) {
                if (orientationMode == 1) {
                    savedOrientation = activity.getRequestedOrientation();
                }
                activity.setRequestedOrientation(0);
                orientationMode = orientation;
            } else if (orientation == 1) {
                // Restores only if something was saved, then resets the sentinel, so two calls in
                // a row with 1 restore once.
                if (savedOrientation != -1 * 1000 * 1000) {
                    activity.setRequestedOrientation(savedOrientation);
                }
                savedOrientation = -1 * 1000 * 1000;
                orientationMode = 1;
            }
        }
    }

    public void reapplyOrientation() {
        // Re-sends the last applied code. With mode 1 and nothing saved this does nothing, and for
        // codes 2 to 6 no new save happens.
        applyOrientation(getActivity(), orientationMode);
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }


}
