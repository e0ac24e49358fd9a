/*
 * Simulates a loading percentage from 0 to 99 on the main thread, using a self-rescheduling
 * Handler message. Each tick adds step to progress, reports the new value to the listener, and
 * then picks the next interval and step. That choice depends on which progress band the value is
 * in and whether the real stage from setStage is behind, at or ahead of that band. The first
 * setStage call starts the ticks, pause and resume remove and repost them, and ALL_PROGRESS stops
 * rescheduling. Progress stops rising at 99.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.access.Logs;

public class ProgressCalculator implements Handler.Callback {

    private int progress = 0;
    private int interval = 200;
    private int step = 1;
    /**
     * The real stage reported by setStage, one of the public constants; refresh compares it by
     * order against the band being shown.
     */
    private int stage = 0;
    private boolean paused;
    private ProgressListener listener;
    private Handler handler;

    /**
     *  极速型 普通型 龟速型 停滞型
     */
    private final static int ENGINELOADING_SPEED = 1;
    private final static int NORMAL_SPEED = 2;
    private final static int TORTOISE_SPEED = 3;
    private final static int STAGNATION_SPEED = 4;

    /**
     * 进度 0到 15
     * 游戏引擎
     */
    public final static int ENGINELOADING_START_PROGRESS = 0;
    public final static int ENGINELOADING_START_MAX_PROGRESS = 1;
    /**
     * 进度 15到30
     * 游戏信息
     */
    public final static int IMFORATION_PROGRESS = 3;

    /**
     * 进度30到80
     * 插件下载和加载
     */
    public final static int PLUGIN_PROGRESS = 5;
    /**
     * 进度80--95
     * 游戏信息加载
     */
    public final static int GAMEINFO = 7;


    /**
     * 整体进度
     */
    public final static int ALL_PROGRESS = 9;


    /**
     * Matches the starting interval of 200 ms and step of 1 above, which hold until progress
     * reaches 15.
     */
    private int speed = TORTOISE_SPEED;


    private void setSpeed(int speed) {
        Logs.d("QBGamePlayerProgressCalculator", "setSpeedStatus " + speed);
        // For example, ENGINELOADING adds 2 every 10 ms, TORTOISE adds 1 every 200 ms, NORMAL adds
        // 1 every 2 s, and STAGNATION adds nothing but keeps ticking every 2 s; any other value
        // only updates the speed field.
        switch (speed) {
            case ENGINELOADING_SPEED:
                interval = 10;
                step = 2;
                break;
            case NORMAL_SPEED:
                interval = 2000;
                step = 1;
                break;
            case TORTOISE_SPEED:
                interval = 200;
                step = 1;
                break;
            case STAGNATION_SPEED:
                interval = 2000;
                step = 0;
                break;
            default:
                break;
        }
        this.speed = speed;
    }


    public ProgressCalculator() {
        // Bound to the main looper, so refresh and the listener callback run on the UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = false;
        if (msg.what == 0) {
            refresh();
            ret = true;
        }
        return ret;
    }

    /**
     * 根据具体步骤，设置加速或者减速
     */
    private void refresh() {
        progress = progress + step;
        Logs.d("QBGamePlayerProgressCalculator", "doRefresh " + progress);
        if (listener != null) {
            listener.onProgress(progress);
        }
        // Example: at 14 with stage IMFORATION_PROGRESS, the tick gives 15, which is in this band,
        // so the speed becomes TORTOISE; an earlier stage would slow it to NORMAL, and a later one
        // would speed it to ENGINELOADING so it catches up.
        if (progress >= 15 && progress < 70) {
            if (stage < IMFORATION_PROGRESS) {
                setSpeed(NORMAL_SPEED);
            } else if (stage == IMFORATION_PROGRESS) {
                setSpeed(TORTOISE_SPEED);
            } else {
                setSpeed(ENGINELOADING_SPEED);
            }
        } else if (progress >= 70 && progress < 95) {
            if (stage < PLUGIN_PROGRESS) {
                setSpeed(NORMAL_SPEED);
            } else if (stage == PLUGIN_PROGRESS) {
                setSpeed(TORTOISE_SPEED);
            } else {
                setSpeed(ENGINELOADING_SPEED);
            }
        } else if (progress >= 95 && progress < 99) {
            setSpeed(NORMAL_SPEED);
        } else if (progress >= 99) {
            // Held at 99 with a step of 0, so the bar waits here until the loading finishes.
            progress = 99;
            setSpeed(STAGNATION_SPEED);
        }
        if (stage != ALL_PROGRESS) {
            // Once the stage is ALL_PROGRESS, this tick is the last one.
            handler.sendEmptyMessageDelayed(0, interval);
        }
    }

    public void pause() {
        // Removes the pending tick only on the first pause; the flag then blocks setStage from
        // starting a loop.
        if (!paused) {
            handler.removeMessages(0);
        }
        paused = true;
    }

    public void setStage(int progress) {
        // The ticks start only while the stored stage is still 0, nothing is paused and nothing is
        // queued; the check runs before the assignment, so it sees the previous stage.
        if (this.stage == 0 && !paused && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
        this.stage = progress;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void resume() {
        // Old messages are removed before posting, so resuming never runs two tick loops at once.
        if (paused && stage != 0 && stage != ALL_PROGRESS) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
        paused = false;
    }

    public void resetProgress() {

        // Moves progress to the start of the current stage's band (0, 15, 30, 80 or 95);
        // ALL_PROGRESS and other values leave it unchanged, and the next tick picks the speed
        // again.
        switch (stage) {
            case ENGINELOADING_START_PROGRESS:
                progress = 0;
                break;
            case ENGINELOADING_START_MAX_PROGRESS:
                progress = 15;
                break;
            case IMFORATION_PROGRESS:
                progress = 30;
                break;
            case PLUGIN_PROGRESS:
                progress = 80;
                break;
            case GAMEINFO:
                progress = 95;
                break;
        }
    }
}
