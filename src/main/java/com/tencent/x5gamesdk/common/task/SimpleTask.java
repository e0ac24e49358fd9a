package com.tencent.x5gamesdk.common.task;

/**
 * A Runnable for TaskExecutor: subclasses put their work in execute(), or override run().
 */
public abstract class SimpleTask implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public void execute() {
    }
}
