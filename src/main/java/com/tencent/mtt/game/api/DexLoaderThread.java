/*
 * Builds a StaticInvoker off the calling thread and hands it to VideoEngine, whose setDexLoader
 * wakes any thread waiting in loadDex.
 */
package com.tencent.mtt.game.api;

class DexLoaderThread extends Thread {

    VideoEngine engine;

    public DexLoaderThread(VideoEngine engine) {
        super("videoDexLoader");
        this.engine = engine;
    }

    @Override
    public void run() {
        // Needs VideoEngine.init to have set classLoaderProvider first; it is used here without a
        // null check.
        engine.setDexLoader(new StaticInvoker(VideoEngine.classLoaderProvider.getClassLoader()));
    }
}
