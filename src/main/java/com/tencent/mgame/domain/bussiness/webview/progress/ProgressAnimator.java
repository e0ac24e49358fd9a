/*
 * Drives a page-load progress bar on the main looper. A time-based state machine advances the main
 * bar's percentage (targetProgress), and a marker (matterPort) sweeps again and again behind it.
 * Callers attach the view and width, then use setState or setProgress. Each tick advances one
 * frame, invalidates the view and re-posts message 100 every frameIntervalMs until state 6 (idle)
 * is reached. The bar's pace comes from LoadTimeEstimator, which is started in startAnimation and
 * sampled in startSlowTail. Listeners are notified when a run ends and when startAnimation cuts
 * short a run still in progress.
 */
package com.tencent.mgame.domain.bussiness.webview.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressAnimator implements Handler.Callback {
    /**
     * Delay between frames in ms. It is static, so a change affects every animator.
     */
    public static int frameIntervalMs = 20;
    private ProgressBarView view;
    private int maxWidth;
    /**
     * Main bar width in pixels, derived from targetProgress and maxWidth.
     */
    private float displayProgress;
    /**
     * Marker position in pixels, derived from matterPort.
     */
    private float progressValue;
    /**
     * Main bar rate in percent per millisecond.
     */
    private float speed;
    private float startProgress;
    private float matterPort;
    /**
     * Marker rate in percent per ms; 1/60 moves it 1% every 60 ms.
     */
    private float tailSpeed;
    /**
     * Alpha removed per millisecond while fading in state 5.
     */
    private float fadeStep;
    private float startDisplay;
    private Handler handler;
    private CopyOnWriteArrayList<ProgressListener> listeners;
    /**
     * Phase: 0 fast, 1 slowed, 2 and 3 the pair using slowThreshold, 4 holding, 5 finishing, 6
     * idle, 7 and 8 driven by tailPercent.
     */
    private byte state;
    /**
     * Last command given to setState. Repeated starts are dropped, and a complete command runs the
     * finish only after a start.
     */
    private byte pendingState;
    private long lastUpdateTime;
    /**
     * Separate clock for the marker, so its step does not depend on the main bar's lastUpdateTime.
     */
    private long lastTailTime;
    private boolean finishing;
    private float targetProgress;
    /**
     * Percent of the remaining width covered in state 8.
     */
    private int tailPercent;
    private int startOffset;
    /**
     * The fast phase ends at fastThreshold percent, and there the speed is divided by fastDivisor.
     * States 2 and 3 use slowThreshold and slowDivisor the same way.
     */
    private float fastThreshold;
    private int fastDivisor;
    private float slowThreshold;
    private int slowDivisor;
    /**
     * Percentage where the bar stops and waits for completion.
     */
    private int completeThreshold;
    private int alpha;
    /**
     * Expected load time in ms; the fast phase is timed to reach fastThreshold in this many ms.
     */
    private int durationMs;

    public ProgressAnimator() {
        this.maxWidth = 0;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.pendingState = -1;
        this.finishing = false;
        this.tailPercent = 0;
        this.startOffset = 0;
        this.fastThreshold = 80.0F;
        this.fastDivisor = 10;
        this.slowThreshold = 80.0F;
        this.slowDivisor = 20;
        this.completeThreshold = 98;
        this.alpha = 255;
        this.durationMs = 2000;
        this.state = 6;
    }

    /**
     * Caps each frame's step at 30 ms. After a 500 ms stall, for example, the bar advances only as
     * if 30 ms had passed, so it does not jump.
     */
    private long clampElapsed(long elapsedMs) {
        return elapsedMs > 30L ? 30L : elapsedMs;
    }

    /**
     * Goes straight to idle. The tick then only invalidates the view, which draws nothing in state
     * 6.
     */
    private void reset() {
        this.tailPercent = 0;
        this.finishProgress();
        this.tick();
    }

    /**
     * Enters state 7. The next tick moves to state 8 and keeps the current width, from which
     * setTailPercent fills the rest.
     */
    private void restart() {
        this.pendingState = 3;
        this.state = 7;
        this.alpha = 255;
        this.lastUpdateTime = System.currentTimeMillis();
        this.tick();
    }

    /**
     * A repeated start command is ignored until some other command arrives, so a second
     * setState(0) does not restart the bar.
     */
    private void stopAnimation() {
        if (this.pendingState != 0) {
            this.pendingState = 0;
            this.startAnimation();
        }

    }

    /**
     * The finishing tail runs only if the last command was 0 or 2; otherwise the command is just
     * recorded.
     */
    private void completeToFinal() {
        if (this.pendingState == 0 || this.pendingState == 2) {
            this.startSlowTail();
        }

        this.pendingState = 1;
    }

    /**
     * Does nothing while the listener list is null.
     */
    private void notifyListeners() {
        if (this.listeners != null) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ProgressListener listener = (ProgressListener) iterator.next();
                listener.onComplete();
            }
        }

    }

    /**
     * Returns the marker position in pixels, not the main bar's percentage.
     */
    public int getProgressInt() {
        return (int) this.progressValue;
    }

    /**
     * Any other value, including 2, is ignored.
     */
    public void setState(byte state) {
        switch (state) {
            case 0:
                this.stopAnimation();
                break;
            case 1:
                this.completeToFinal();
                break;
            case 2:
            default:
                break;
            case 3:
                this.restart();
                break;
            case 4:
                this.reset();
        }

    }

    public void setMaxWidth(int width) {
        this.maxWidth = width;
    }

    /**
     * When animated is set, 0 restarts into the tailPercent mode, 100 or more resets to idle, and
     * values in between update tailPercent. When it is not set, only 100 or more has any effect,
     * and it finishes the run.
     */
    public void setProgress(int tailPercent, boolean animated) {
        if (animated) {
            if (tailPercent == 0) {
                this.setState((byte) 3);
            } else if (tailPercent >= 100) {
                this.setState((byte) 4);
            } else {
                this.setTailPercent(tailPercent);
            }
        } else if (tailPercent >= 100) {
            this.setState((byte) 1);
            this.tick();
        }

    }

    public void setView(ProgressBarView view) {
        this.view = view;
    }

    public byte getState() {
        return this.state;
    }

    public void setTailPercent(int percent) {
        this.tailPercent = percent;
    }

    public float getDisplayProgress() {
        return this.displayProgress;
    }

    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Example: an estimate of 1800 ms gives speed 80/1800 ≈ 0.044 percent per ms, so the fast
     * phase reaches 80% after about 1.8 s. An estimate of 0 keeps the previous durationMs.
     */
    public void startAnimation() {
        int estimate = LoadTimeEstimator.getInstance(0).getEstimate();
        if (estimate > 0) {
            this.durationMs = estimate;
        }

        if (this.durationMs <= 0) {
            this.durationMs = LoadTimeEstimator.getInstance(0).getDefaultEstimate();
        }

        // Ignored while the tailPercent mode (7 or 8) or state 9 is active.
        if (this.state != 7 && this.state != 8 && this.state != 9) {
            this.speed = this.fastThreshold / (float) this.durationMs;
            this.matterPort = -10.0F;
            this.tailSpeed = 0.016666668F;
            this.targetProgress = (float) this.startOffset;
            // A run still in progress counts as ended, so listeners hear of it before the restart.
            if (this.state != 6) {
                this.notifyListeners();
            }

            this.state = 0;
            // Starts from the pixel width that finishProgress stored, which is 0 before the first
            // finish.
            this.displayProgress = this.startProgress;
            this.alpha = 255;
            this.lastTailTime = System.currentTimeMillis();
            this.lastUpdateTime = System.currentTimeMillis();
            if (this.view != null) {
                this.view.setVisibility(View.VISIBLE);
            }

            this.tick();
        }

    }

    /**
     * Records the time since startAnimation as a sample, then enters state 5. In state 5 the bar
     * speeds toward 100% while fading, and the marker's speed triples. Above 60%, at 80% for
     * example, speed 0.1333 covers the last 20% in 150 ms, and fadeStep 245*0.1333/20 ≈ 1.63
     * removes 245 alpha in those same 150 ms. At or below 60%, at 20% for example, speed is
     * (40+20)/300 = 0.2 and alpha reaches 0 after about 312 ms, so the fade ends the run before
     * the bar reaches 100%.
     */
    public void startSlowTail() {
        LoadTimeEstimator.getInstance(0).recordSample();
        this.lastUpdateTime = System.currentTimeMillis();
        this.state = 5;
        this.speed = 0.13333334F;
        this.tailSpeed *= 3.0F;
        if (this.targetProgress <= 60.0F) {
            this.speed = (40.0F + (60.0F - this.targetProgress) * 0.5F) / 300.0F;
            this.fadeStep = 0.81666666F;
        } else {
            this.fadeStep = 245.0F * this.speed / (100.0F - this.targetProgress);
        }

        this.tick();
    }

    /**
     * Sets idle and computes the next run's pixel start from startOffset. Callers notify listeners
     * or tick themselves.
     */
    public void finishProgress() {
        this.state = 6;
        this.targetProgress = (float) this.startOffset;
        this.startProgress = (float) ((int) (this.targetProgress * (float) this.maxWidth / 100.0F));
        this.alpha = 255;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    // Advances the animation one frame and schedules the next one while not idle (state 6).
    protected void tick() {
        if (this.state != 6) {
            long currentTime = System.currentTimeMillis();
            // Reaching 100% ends the run. This frame is still scheduled, and the next tick sees
            // state 6 and stops rescheduling.
            if (this.targetProgress >= 100.0F) {
                this.finishProgress();
                this.notifyListeners();
            } else {
                long duration;

                switch (this.state) {
                    case 0:
                        // Example: speed 0.044 and a 20 ms frame add about 0.9%. Crossing 80%
                        // enters state 1 at a tenth of that speed.
                        duration = this.clampElapsed(currentTime - this.lastUpdateTime);
                        this.targetProgress += (float) duration * this.speed;
                        this.lastUpdateTime = currentTime;
                        if (this.targetProgress >= this.fastThreshold) {
                            this.lastUpdateTime = currentTime;
                            this.state = 1;
                            this.speed /= (float) this.fastDivisor;
                        }

                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        break;
                    case 1:
                        duration = this.clampElapsed(currentTime - this.lastUpdateTime);
                        this.targetProgress += (float) duration * this.speed;
                        this.lastUpdateTime = currentTime;
                        // Clamped to completeThreshold (98) and frozen; only startSlowTail or a
                        // reset moves the bar on from here.
                        if (this.targetProgress >= (float) this.completeThreshold) {
                            this.lastUpdateTime = currentTime;
                            this.state = 4;
                            this.targetProgress = (float) this.completeThreshold;
                            this.speed = 0.0F;
                        }

                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        break;
                    // Same as states 0 and 1 but using slowThreshold and slowDivisor. State 3 does
                    // not clamp targetProgress at the threshold.
                    case 2:
                        duration = this.clampElapsed(currentTime - this.lastUpdateTime);
                        this.targetProgress += (float) duration * this.speed;
                        this.lastUpdateTime = currentTime;
                        if (this.targetProgress >= this.slowThreshold) {
                            this.lastUpdateTime = currentTime;
                            this.state = 3;
                            this.speed /= (float) this.slowDivisor;
                        }

                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        break;
                    case 3:
                        duration = this.clampElapsed(currentTime - this.lastUpdateTime);
                        this.targetProgress += (float) duration * this.speed;
                        this.lastUpdateTime = currentTime;
                        if (this.targetProgress >= (float) this.completeThreshold) {
                            this.lastUpdateTime = currentTime;
                            this.state = 4;
                            this.speed = 0.0F;
                        }

                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        break;
                    case 4:
                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        break;
                    case 5:
                        duration = this.clampElapsed(currentTime - this.lastUpdateTime);
                        this.targetProgress += (float) duration * this.speed;
                        this.lastUpdateTime = currentTime;
                        this.displayProgress = (float) this.maxWidth * this.targetProgress / 100.0F;
                        if (this.finishing) {
                            if (this.displayProgress >= (float) this.maxWidth) {
                                this.displayProgress = (float) this.maxWidth;
                            }
                        } else {
                            // Alpha drops by elapsed ms times fadeStep, and when it reaches 0 the
                            // run ends and listeners are notified.
                            this.alpha -= (int) ((float) duration * this.fadeStep);
                            if (this.alpha <= 0) {
                                this.finishProgress();
                                this.alpha = 0;
                                this.notifyListeners();
                            }
                        }
                        break;
                    // Captures the current width once, so that state 8 grows from it toward
                    // maxWidth.
                    case 7:
                        this.state = 8;
                        this.tailPercent = 0;
                        this.startDisplay = this.displayProgress;
                        break;
                    case 8:
                        // Example: startDisplay 200, maxWidth 1000 and tailPercent 50 give 200 +
                        // 50*800/100 = 600 px.
                        this.displayProgress = this.startDisplay + (float) this.tailPercent * ((float) this.maxWidth - this.startDisplay) / 100.0F;
                        break;
                    default:
                        break;
                }
            }

            // Marker example at target 50: it moves 1% per 60 ms until it passes 60, then jumps
            // back to -10, so it keeps sweeping behind the bar's edge.
            long duration = this.clampElapsed(currentTime - this.lastTailTime);
            this.lastTailTime = currentTime;
            this.matterPort += (float) duration * this.tailSpeed;
            this.progressValue = this.matterPort * (float) this.maxWidth / 100.0F;
            if (this.matterPort > this.targetProgress + 10.0F) {
                this.matterPort = this.targetProgress + -60.0F;
            }

            // Removing any queued frame first keeps at most one pending message, even when setters
            // also call tick.
            this.handler.removeMessages(100);
            this.handler.sendEmptyMessageDelayed(100, frameIntervalMs);
        }

        // Runs even when idle, so the view redraws and hides the bar.
        if (this.view != null) {
            this.view.invalidate();
        }

    }

    /**
     * Only message 100 is handled. Others return false, so the Handler's own handling still
     * applies.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 100:
                this.tick();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
