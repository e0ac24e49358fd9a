/*
 * Checks that the cache-clearing task deletes a cached file, reports the freed size to its
 * listener as a KB string, and delivers that report on the main looper's thread.
 */
package com.tencent.mgame.domain.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tencent.mgame.dispatch.session.SessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen's cache clearing: the task runs on the session's pool and its result
 * reaches the listener through the session's main-thread dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLoadTaskTest {

    @Test
    public void runsOnThePoolAndReportsOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1536 bytes is 1536 / 1024 = 1.5 KB, which the listener is expected to receive as
            // "1.50KB".
            out.write(new byte[1536]);
        }
        // One-element arrays let the lambda hand its results back, since a lambda can only capture
        // effectively final locals.
        final String[] value = new String[1];
        final Thread[] thread = new Thread[1];

        new ConfigLoadTask(context, SessionInfo.getUserKey(), SessionInfo.getSessionKey()).setListener(v -> {
            value[0] = v;
            thread[0] = Thread.currentThread();
        });

        // The report is posted to the main looper, so the loop keeps idling it every 10 ms until a
        // value arrives or 10 seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (value[0] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1.50KB", value[0]);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        // The file being gone shows the task deleted the cache rather than only measuring it.
        assertFalse(cached.exists());
    }
}
