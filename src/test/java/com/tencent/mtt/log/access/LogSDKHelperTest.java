/*
 * Exercises the log SDK under Robolectric against a LogUploadServer on 127.0.0.1. setUp starts the
 * server on a free port, runs LogSDKHelper.init with a fixed GUID, and then points the upload URL
 * setting at the server. Tests either write a line through Logs and read the encrypted log files
 * back with decode, or ask for an upload and read task statuses from the results queue. In that
 * queue, 2 is what a successful upload reports and 3 what each refused attempt reports.
 */
package com.tencent.mtt.log.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mgame.stubserver.LogUploadServer;
import com.tencent.mtt.log.framework.engine.LogSDKSettingManager;
import com.tencent.mtt.log.framework.engine.Task;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.framework.utils.ZipUtil;
import com.tencent.mtt.log.logrecord.FileLogHandler;
import com.tencent.x5gamesdk.tbs.common.database.ByteCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The log SDK as the app uses it: LogSDKHelper.init at start-up, Logs lines, and the upload that
 * the About and Feedback screens ask for, posted to the log upload stand-in on 127.0.0.1.
 * A plain Application stands in for MgameApplication, which makes the same init call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogSDKHelperTest {
    /**
     * Sent back unchanged as the upload's "guid" field.
     */
    private static final String GUID = "0123456789abcdef0123456789abcdef";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LogUploadServer server;
    /**
     * Filled from the SDK's threads by the upload observer; the tests read it with timed polls.
     */
    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LogUploadServer(tmp.newFolder("uploads"));
        int port = server.start(0);
        LogSDKHelper.getInstance().init(app, GUID);
        LogSDKSettingManager.getInstance().setSettingString(LogSDKSettingManager.KEY_LOG_UPLOAD_URL,
                "http://127.0.0.1:" + port + "/upload");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void askForUpload() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("ft_name", "MGame");
        // Every status the observer receives goes into the queue, so the tests can count the
        // callbacks.
        LogSDKHelper.getInstance().upload(3, null, info, new TaskObserver() {
            @Override
            public void onTaskCallBack(Task task, int status, String response) {
                results.add(status);
            }
        });
    }

    @Test
    public void lineLandsInTodaysLogFile() throws Exception {
        String line = "line for today " + System.nanoTime();
        Logs.e("LogSDKHelperTest", line);
        // The directory is read only after onAppExit, and the line must be in a file by then.
        LogSDKHelper.getInstance().onAppExit();

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        boolean found = false;
        for (File f : FileLogHandler.getPushLogDir().listFiles()) {
            String name = f.getName();
            // Only today's error-level .qlog files are searched. A line written in a file for
            // another day or level would not count.
            if (name.contains("_error_1.0_" + today) && name.endsWith(".qlog")) {
                // |= keeps the result true once any file holds the line.
                found |= decode(Files.readAllBytes(f.toPath())).contains(line);
            }
        }
        assertTrue(found);
    }

    @Test
    public void uploadReachesTheServerWithZipAndFields() throws Exception {
        Logs.e("LogSDKHelperTest", "before the upload");
        askForUpload();

        // Exactly one upload, reported with status 2 within 30 s.
        assertEquals(Integer.valueOf(2), results.poll(30, TimeUnit.SECONDS));
        assertEquals(1, server.getUploads().size());
        LogUploadServer.Upload upload = server.getUploads().get(0);
        assertEquals(GUID, upload.fields.get("guid"));
        assertEquals("1.0.0.0001", upload.fields.get("version"));
        assertEquals("click", upload.fields.get("filter"));
        assertEquals(app.getPackageName(), upload.fields.get("project"));
        assertTrue(upload.fields.get("filename").endsWith(".zip"));

        List<String> entries = new ArrayList<String>();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(upload.file))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        assertFalse(entries.isEmpty());
        for (String name : entries) {
            // Each zipped file keeps its on-device name: the package name, then the version, then
            // the log details.
            assertTrue(name, name.startsWith(app.getPackageName() + "_1.0.0.0001_") && name.endsWith(".qlog"));
        }
        // Sent logs are removed from the device.
        for (String name : entries) {
            assertFalse(new File(FileLogHandler.getPushLogDir(), name).exists());
        }
    }

    @Test
    public void refusedUploadIsRetriedOnceThenReportedFailed() throws Exception {
        // Every upload attempt is refused with HTTP 500.
        server.setStatus(500);
        Logs.e("LogSDKHelperTest", "before a refused upload");
        askForUpload();

        // Two failure callbacks and two uploads mean one retry. The empty 2 s poll shows that no
        // third attempt follows.
        assertEquals(Integer.valueOf(3), results.poll(30, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(3), results.poll(30, TimeUnit.SECONDS));
        assertEquals(null, results.poll(2, TimeUnit.SECONDS));
        assertEquals(2, server.getUploads().size());
    }

    @Test
    public void logsOlderThanFifteenDaysArePurgedAtInit() throws Exception {
        // The same directory that FileLogHandler writes to, made here before init so the files
        // already exist when it runs.
        File pushDir = new File(app.getExternalCacheDir(), ".pushLog");
        pushDir.mkdirs();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss");
        long day = 24L * 60 * 60 * 1000;
        // The timestamp format matches the one in the log names. Files 16 and 14 days old sit on
        // either side of the 15-day limit.
        File old = new File(pushDir, "com.tencent.mgame_1.0.0.0001_debug_1.0_" + fmt.format(new Date(System.currentTimeMillis() - 16 * day)) + ".qlog");
        File recent = new File(pushDir, "com.tencent.mgame_1.0.0.0001_debug_1.0_" + fmt.format(new Date(System.currentTimeMillis() - 14 * day)) + ".qlog");
        assertTrue(old.createNewFile());
        assertTrue(recent.createNewFile());

        LogSDKHelper.getInstance().init(app, GUID);

        // The purge finishes on its own after init returns, so the test waits up to 50 × 100 ms =
        // 5 s for the old file to go.
        for (int i = 0; i < 50 && old.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    /**
     * A log file is a run of encrypted gzip chunks, each followed by '\n' (which may also occur
     * inside a chunk): take the shortest piece that decodes, then go on after it.
     */
    private static String decode(byte[] data) throws Exception {
        StringBuilder text = new StringBuilder();
        int start = 0;
        // Each '\n' ends a candidate chunk from start to just before it. For example, if a chunk
        // has a '\n' inside at 10 and its real end at 30, trying [0,10) fails, [0,30) decodes, and
        // start moves to 31.
        for (int i = 0; i < data.length; i++) {
            if (data[i] != '\n') {
                continue;
            }
            byte[] plain = null;
            try {
                // A piece that fails to decrypt or unzip simply means the end of the chunk lies
                // further on.
                plain = ZipUtil.gunzip(new ByteCipher().decrypt(Arrays.copyOfRange(data, start, i), "YOUR_KEY".getBytes()));
            } catch (Exception e) {
                // not a whole chunk yet
            }
            // Bytes after the last decodable chunk are left out of the text.
            if (plain != null) {
                text.append(new String(plain, "UTF-8"));
                start = i + 1;
            }
        }
        return text.toString();
    }
}
