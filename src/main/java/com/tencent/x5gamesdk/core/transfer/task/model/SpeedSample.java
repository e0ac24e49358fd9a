package com.tencent.x5gamesdk.core.transfer.task.model;

/**
 * One speed sample of a download: the bytes done and when (System.currentTimeMillis()).
 */
public class SpeedSample {
    public final long bytes;
    public final long time;

    public SpeedSample(long bytes, long time) {
        this.bytes = bytes;
        this.time = time;
    }
}
