/*
 * Keeps a short history of measured durations and turns it into a duration for the progress bar.
 * getInstance hands out one lazily created estimator for argument 0 and another for any other
 * value. getEstimate marks a start time and returns an estimate. recordSample, called later,
 * stores the time elapsed since that mark. ProgressAnimator calls getEstimate in startAnimation
 * and recordSample in startSlowTail.
 */
package com.tencent.mgame.domain.bussiness.webview.progress;

import com.tencent.x5gamesdk.common.config.ConfigUtils;

// Estimates page load time from the last three measured samples.
class LoadTimeEstimator {
    /**
     * Starts at 0, which matches neither 1 nor 2, so the first getEstimate always sees a type
     * change and returns a bound.
     */
    private int networkType = 0;
    private int mode = 0;
    private int maxEstimateMs = 9000;
    private int minEstimateMs = 1800;
    private long lastSampleTime;
    /**
     * Ring of the last three samples in ms; 0 marks an empty slot.
     */
    private int[] samples = new int[3];
    private int sampleIndex;
    private static LoadTimeEstimator sFirst = null;
    private static LoadTimeEstimator sSecond = null;

    /**
     * The argument picks the bounds: 0 gives 9000/1800 ms, and any other value gives 6000/1200 ms.
     */
    private LoadTimeEstimator(int networkType) {
        this.networkType = 0;
        this.mode = networkType;
        if (this.mode == 0) {
            this.maxEstimateMs = 9000;
            this.minEstimateMs = 1800;
        } else {
            this.maxEstimateMs = 6000;
            this.minEstimateMs = 1200;
        }

        this.lastSampleTime = 0L;
        this.sampleIndex = 0;
        this.samples = new int[3];

        for (int i = 0; i < 3; ++i) {
            this.samples[i] = 0;
        }

    }

    public static LoadTimeEstimator getInstance(int networkType) {
        if (networkType == 0) {
            if (sFirst == null) {
                sFirst = new LoadTimeEstimator(0);
            }

            return sFirst;
        } else {
            if (sSecond == null) {
                sSecond = new LoadTimeEstimator(1);
            }

            return sSecond;
        }
    }

    /**
     * Averages only the positive slots with integer division, e.g. {3000, 0, 6000} gives 4500;
     * with all slots empty it returns 0.
     */
    private int averageSample() {
        int sum = 0;
        int count = 0;

        for (int i = 0; i < 3; ++i) {
            if (this.samples[i] > 0) {
                ++count;
                sum += this.samples[i];
            }
        }

        return count > 0 ? sum / count : 0;
    }

    private void resetSamples() {
        for (int i = 0; i < 3; ++i) {
            this.samples[i] = 0;
        }

        this.sampleIndex = 0;
    }

    /**
     * Type 1 maps to the larger bound and any other type to the smaller one, so before the first
     * getEstimate this returns minEstimateMs.
     */
    public int getDefaultEstimate() {
        return 1 == this.networkType ? this.maxEstimateMs : this.minEstimateMs;
    }

    int getEstimate() {
        // recordSample measures from this timestamp, so getEstimate must run first for a sample to
        // cover one load.
        this.lastSampleTime = System.currentTimeMillis();
        int newNetworkType;
        int resultTime;
        if (ConfigUtils.isX5Enabled()) {
            newNetworkType = 1;
        } else {
            newNetworkType = 2;
        }

        boolean typeChanged = this.networkType != newNetworkType;
        this.networkType = newNetworkType;
        // On a type change the history is dropped and the bound for the new type is returned
        // instead of an average.
        if (typeChanged) {
            resultTime = 1 == this.networkType ? this.maxEstimateMs : this.minEstimateMs;
            this.resetSamples();
        } else {
            int avg = this.averageSample();
            // With no samples yet this is 0, and ProgressAnimator then keeps its previous
            // durationMs.
            resultTime = avg > 0 ? avg : 0;
        }

        return resultTime;
    }

    void recordSample() {
        // Example for type 1 in mode 0 with no samples: the threshold is 3*9000 = 27000. An
        // elapsed time of 5000 ms is stored as 6000, and 40000 ms is capped to 27000 and stored as
        // 32400.
        int elapsed = (int) (System.currentTimeMillis() - this.lastSampleTime);
        int avg = this.averageSample();
        int defaultTime = 1 == this.networkType ? this.maxEstimateMs : this.minEstimateMs;
        int recallThreshold = avg == 0 ? 3 * defaultTime : 3 * avg;
        // Elapsed times of 100 ms or less are not recorded.
        if (elapsed > 100) {
            int adjusted = elapsed > recallThreshold ? recallThreshold : elapsed;
            this.samples[this.sampleIndex] = (int) ((float) adjusted * 1.2F);
            // The index wraps 0, 1, 2, 0, so each new sample overwrites the oldest one.
            this.sampleIndex = ++this.sampleIndex % 3;
        }

    }
}
