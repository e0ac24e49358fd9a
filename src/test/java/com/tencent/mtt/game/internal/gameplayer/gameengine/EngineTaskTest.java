package com.tencent.mtt.game.internal.gameplayer.gameengine;

import static org.junit.Assert.assertEquals;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine download's states, with a plugin layer that answers from the start runnable itself,
 * as the task runs it when not async.
 */
public class EngineTaskTest {

    /** What the task's listener heard, in order. */
    private final List<String> heard = new ArrayList<String>();

    private final DownloadListener listener = new DownloadListener() {
        public void onPrepare(GameEngineInfo gameInfo) { heard.add("prepare"); }
        public void onDownloadStart(GameEngineInfo gameInfo) { heard.add("start"); }
        public void onDownloadStop(GameEngineInfo gameInfo) { heard.add("stop"); }
        public void onDownloadSuccess(GameEngineInfo gameInfo) { heard.add("success"); }
        public void onDownloadProgress(GameEngineInfo gameInfo, int progress) { }
        public void onDownloadFail(GameEngineInfo gameInfo, int minVersion, int maxVersion) { heard.add("fail"); }
        public boolean shouldWaitForDownload(GameEngineInfo game, ValueCallback<Boolean> callback) { return false; }
    };

    @Test
    public void aStoppedDownloadStartedAgainHearsAPluginThatIsAlreadyThere() {
        EngineTask task = new EngineTask(null, new GameEngineInfo("cocos-v3"), listener) {
            int runs = 0;

            @Override
            protected boolean prepare() {
                // The first run starts the download; the second finds the plugin downloaded.
                onDownloaded(gameInfo);
                if (++runs > 1) {
                    onInstallStopped(gameInfo);
                }
                return true;
            }

            @Override
            protected boolean stop() {
                return true;
            }

            @Override
            public PluginInfo getPluginInfo(GameEngineInfo gameInfo) {
                return null;
            }
        };
        task.start();
        task.destroy();
        task.start();
        assertEquals("[prepare, start, stop, success]", heard.toString());
    }
}
