/*
 * Downloads one file over HTTP into saveDir/fileName and keeps its state as a row through
 * DownloadTaskStore, telling listeners of each step through report. resume queues the task on
 * TaskExecutor, and execute runs download. download walks url and then the other urls, giving each
 * address to fetch with a few retries on IOException. fetch follows redirects, chooses between
 * going on from the file's end (206) and starting over (200), then streams the body into the file,
 * saving the row and reporting progress as it goes. toValues and fromValues map the fields to and
 * from the table's columns, and stop sets a volatile flag that the loops check.
 */
package com.tencent.x5gamesdk.engine.download.task.model;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.x5gamesdk.common.http.ResponseBody;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.download.DownloadTaskStore;
import com.tencent.x5gamesdk.task.HttpTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * One file download over HTTP into saveDir/fileName, kept as a row of the download table. The
 * status uses the listener event codes: 0 waiting, 1 started, 2 downloading, 3 completed,
 * 5 failed, 6 stopped. A file left part-written goes on from its end with a Range request when
 * the server answered one before (supportresume) and the request allows it; a server that
 * answers the whole file again starts it over. When url fails, the other urls are tried in turn.
 */
public class DownloadTask extends HttpTask {

    /**
     * The status bytes match the listener event bytes that report sends, so execute's closing
     * report (3, 6 or 5) names the end state, and refresh's report of 2 means downloading.
     */
    public static final byte STATUS_WAITING = 0;
    public static final byte STATUS_STARTED = 1;
    public static final byte STATUS_DOWNLOADING = 2;
    public static final byte STATUS_COMPLETED = 3;
    public static final byte STATUS_FAILED = 5;
    public static final byte STATUS_STOPPED = 6;

    /** Error codes; an HTTP status that is no success is kept as itself. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_NO_SPACE = 3;
    public static final int ERROR_MOBILE_NETWORK = 4;
    /**
     * Set when the body ends at a byte count other than the known total; fetch then throws, so
     * download treats it as a network failure and retries.
     */
    public static final int ERROR_SIZE = 5;
    public static final int ERROR_REDIRECT = 6;

    /**
     * redirects counts from 0 and the check is redirects >= 5, so five Location hops are followed
     * and the sixth 3xx answer fails with ERROR_REDIRECT.
     */
    private static final int MAX_REDIRECTS = 5;
    /**
     * Counted per address because download resets retries for each one: an address gets at most
     * three attempts (the first plus two retries), and fewer once TIMEOUT_MS has passed since its
     * first attempt.
     */
    private static final int MAX_RETRIES = 2;
    /**
     * Serves both as each stream's connect and read timeout and as the 30-second window after
     * which download stops retrying an address.
     */
    private static final int TIMEOUT_MS = 30000;
    /**
     * Matters only while totalSize is unknown; with a known size, progress is reported whenever
     * the whole percent changes.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private int id;
    private String url;
    private ArrayList<String> urls = new ArrayList<String>();
    private String saveDir;
    private String fileName;
    private long totalSize;
    private long downloadedSize;
    private boolean supportResume;
    private String etag;
    private long createTime;
    private long doneTime;
    private long costTime;
    private int requestFlags;
    private boolean allowMobile = true;
    private boolean allowBreakpoint = true;
    private String packageName;
    private int errorCode;
    private String errorMessage;
    public long extFlag;

    /**
     * Volatile because stop is called on another thread than the one running execute; it is read
     * before each attempt and after each written buffer.
     */
    private volatile boolean stopRequested;
    /**
     * Guarded by the task's monitor; resume sets it before queuing, so a second resume made before
     * execute starts does not queue the task twice.
     */
    private boolean running;

    /**
     * Used by fromValues, which then fills every field from a row.
     */
    DownloadTask() {
        setNotifyOnCancel(true);
    }

    public DownloadTask(DownloadRequest request) {
        this();
        url = request.url;
        // Null and empty entries are dropped and the rest are kept by toString; toValues joins the
        // list with "\n", and fromValues splits it back.
        if (request.urls != null) {
            for (Object other : request.urls) {
                if (other != null && !TextUtils.isEmpty(other.toString())) {
                    urls.add(other.toString());
                }
            }
        }
        saveDir = request.saveDir;
        fileName = !TextUtils.isEmpty(request.fileName) ? request.fileName : fileNameOf(request.url);
        totalSize = request.fileSize;
        requestFlags = request.flags;
        allowMobile = request.allowMobile;
        allowBreakpoint = request.allowBreakpoint;
        packageName = request.packageName;
        extFlag = request.extFlag;
        createTime = System.currentTimeMillis();
        setState(STATUS_WAITING);
    }

    static String fileNameOf(String url) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    /** The url is the tag listeners tell their tasks apart by. */
    @Override
    public String getTag() {
        return url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return new File(saveDir, fileName).getAbsolutePath();
    }

    /** Where the file is written (the full path). */
    public String getSavePath() {
        return getFilePath();
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFlags() {
        return requestFlags;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getProgress() {
        // A completed task shows 100 even with a total of 0. Otherwise the division floors: 3,000
        // of 8,000 bytes gives 300000 / 8000 = 37.
        if (state == STATUS_COMPLETED) {
            return 100;
        }
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(byte status) {
        setState(status);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Starts the task in the background unless it is running or done.
     */
    public void resume() {
        synchronized (this) {
            // A completed task is never re-run here; refresh can turn it into a stopped one when
            // the file on disk no longer matches totalSize.
            if (running || state == STATUS_COMPLETED) {
                return;
            }
            running = true;
            stopRequested = false;
            setState(STATUS_WAITING);
        }
        // Queued outside the lock, once running and the waiting state are set.
        TaskExecutor.execute(this);
    }

    /**
     * Stops a running download after its current read; the part written stays for a resume.
     */
    public void stop() {
        // Nothing is interrupted: a read that blocks still waits on its timeout. Because resume
        // clears the flag, a stop made before resume is lost.
        stopRequested = true;
    }

    /**
     * Reads how much of the file is on disk (a file longer than the known size counts as not
     * resumable), and with notify reports it as progress.
     */
    public void refresh(boolean checkFile, boolean notify) {
        // With a total of 1,000 and a 1,200-byte file, downloadedSize becomes 0; a completed task
        // whose file length differs from totalSize becomes stopped.
        if (checkFile) {
            File file = new File(saveDir, fileName);
            long length = file.exists() ? file.length() : 0;
            if (totalSize > 0 && length > totalSize) {
                length = 0;
            }
            downloadedSize = length;
            if (state == STATUS_COMPLETED && length != totalSize) {
                setState(STATUS_STOPPED);
            }
        }
        if (notify) {
            // Event 2 is sent even when the task is not running, so listeners can show the size
            // that was read from disk.
            report((byte) 2);
        }
    }

    /** Writes the task to its row. */
    public void flush() {
        // save inserts the row and sets the id while id <= 0, else it updates the row.
        DownloadTaskStore.save(this);
    }

    /**
     * Ends a task that is not running any more (as after the process that ran it died): an
     * unfinished one is stopped, and without keepFile its part is deleted.
     */
    public void finish(boolean keepFile, boolean notify) {
        // Also sets the stop flag, so a loop still running would end. A completed task, and its
        // file, are left as they are; a failed delete goes unnoticed.
        stopRequested = true;
        if (state != STATUS_COMPLETED) {
            setState(STATUS_STOPPED);
            if (!keepFile) {
                new File(saveDir, fileName).delete();
                downloadedSize = 0;
            }
            if (notify) {
                report((byte) 6);
            }
        }
    }

    /**
     * Makes a stored task ready to run again; unless it may go on where it stopped, it starts
     * over.
     */
    public void prepare(boolean resumable) {
        stopRequested = false;
        // Only with all three flags true is downloadedSize kept. fetch takes its offset from the
        // file's length and not from downloadedSize, and with supportResume false it uses 0, so
        // setLength(0) truncates the old part.
        if (!resumable || !allowBreakpoint || !supportResume) {
            downloadedSize = 0;
            supportResume = false;
        }
    }

    public boolean canRetry() {
        // retries belongs to the address tried last, because download resets it for each address.
        return !TextUtils.isEmpty(url) && retries < MAX_RETRIES;
    }

    @Override
    public void execute() {
        // Set here as well, so a call that did not go through resume still counts as running.
        synchronized (this) {
            running = true;
        }
        long start = System.currentTimeMillis();
        try {
            download();
        } finally {
            // The finally block always saves the row and sends one closing event; if download
            // throws a RuntimeException, the state is still started or downloading and the event
            // sent is 5.
            costTime += System.currentTimeMillis() - start;
            closeQuietly();
            synchronized (this) {
                running = false;
            }
            DownloadTaskStore.save(this);
            if (state == STATUS_COMPLETED) {
                report((byte) 3);
            } else if (state == STATUS_STOPPED) {
                report((byte) 6);
            } else {
                report((byte) 5);
            }
        }
    }

    private void download() {
        // The previous run's error is cleared. The task is saved and event 1 is sent before any
        // check, so listeners see the start even when the run fails at once.
        errorCode = 0;
        errorMessage = null;
        setState(STATUS_STARTED);
        DownloadTaskStore.save(this);
        report((byte) 1);

        // The network type is checked once per run; a switch to mobile later in the run is not
        // seen.
        if (!allowMobile && isMobileNetwork()) {
            fail(ERROR_MOBILE_NETWORK, "mobile network not allowed");
            return;
        }
        File dir = new File(saveDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(ERROR_FILE, "cannot create " + saveDir);
            return;
        }
        // The main url comes first, then the other urls in the order they were given.
        ArrayList<String> candidates = new ArrayList<String>();
        candidates.add(url);
        candidates.addAll(urls);
        for (String candidate : candidates) {
            // Both the retry count and the time window begin again for each address.
            retries = 0;
            long began = System.currentTimeMillis();
            while (true) {
                if (stopRequested) {
                    setState(STATUS_STOPPED);
                    return;
                }
                try {
                    // true ends the whole run; false breaks out to the next address without
                    // retrying this one.
                    if (fetch(candidate, new File(dir, fileName))) {
                        return;
                    }
                    // An answer that is no success: the next address, if any.
                    break;
                } catch (IOException e) {
                    // The state becomes failed even when a retry follows; a later success resets
                    // it through complete.
                    fail(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    if (retries >= MAX_RETRIES || System.currentTimeMillis() - began > TIMEOUT_MS) {
                        break;
                    }
                    retries++;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
        // Reached once every address has given up, so the task ends failed with the error of its
        // last failure.
        if (state != STATUS_STOPPED) {
            setState(STATUS_FAILED);
        }
    }

    /**
     * One attempt at one address. True when the task reached an end of its own (done, stopped,
     * or a failure no other address can mend); false to try the next address.
     */
    private boolean fetch(String address, File file) throws IOException {
        // With a known total of 10,000 bytes and 4,000 on disk, the request asks for
        // "bytes=4000-". A 12,000-byte file makes the offset 0 instead.
        long offset = 0;
        if (allowBreakpoint && supportResume && file.exists()) {
            offset = file.length();
            if (totalSize > 0 && offset > totalSize) {
                offset = 0;
            }
        }
        connection = HttpRequest.createHandler();
        connection.setUrl(address);
        connection.setMethod((byte) 0);
        if (offset > 0) {
            connection.addHeader("Range", "bytes=" + offset + "-");
            // With If-Range, a server whose file has changed answers 200 with the whole file,
            // which the 200 branch below handles by starting over.
            if (!TextUtils.isEmpty(etag)) {
                connection.addHeader("If-Range", etag);
            }
        }
        HttpResponse response = null;
        int status = -1;
        // Each hop closes the previous stream first and reuses the same connection with its Range
        // headers, changing only its URL.
        for (int redirects = 0; ; redirects++) {
            closeQuietly();
            stream = HttpRequest.createStream(0);
            stream.setConnectTimeout(TIMEOUT_MS);
            stream.setReadTimeout(TIMEOUT_MS);
            response = stream.execute(connection);
            setResponse(response);
            Integer code = response.getStatusCode();
            status = code == null ? -1 : code.intValue();
            // 300 to 307 count as redirects, except 304; a missing status becomes -1, leaves the
            // loop and fails below as "HTTP -1".
            if (status < 300 || status > 307 || status == 304) {
                break;
            }
            String location = response.getLocation();
            if (TextUtils.isEmpty(location) || redirects >= MAX_REDIRECTS) {
                fail(ERROR_REDIRECT, "redirect " + status);
                return false;
            }
            // A relative Location is resolved against the URL just requested; if the URL is
            // malformed, the raw location is used.
            connection.setUrl(UrlUtils.resolve(connection.getUrl(), location));
        }
        this.code = status;

        // With a total of 5,000 and 5,000 bytes on disk, the range "bytes=5000-" gets 416 and the
        // task completes without reading; any other 416 fails.
        if (status == 416 && offset > 0 && offset == totalSize) {
            // The part on disk already is the whole file.
            complete();
            return true;
        }
        // 206 is accepted only when a range was asked for; a 206 to a plain request falls to the
        // failure branch.
        if (status == 206 && offset > 0) {
            supportResume = true;
        } else if (status == 200) {
            offset = 0;
            supportResume = "bytes".equalsIgnoreCase(response.getHeader("Accept-Ranges"));
        } else {
            fail(status, "HTTP " + status);
            return false;
        }
        // When the reply carries no ETag, the one from an earlier reply is kept.
        String tag = response.getHeader("ETag");
        if (!TextUtils.isEmpty(tag)) {
            etag = tag;
        }
        // For a 206 the length is what is left: an offset of 4,000 and a length of 6,000 give a
        // total of 10,000. With no length, the stored total stays.
        long length = response.getContentLength();
        if (length > 0) {
            totalSize = offset + length;
        }
        // Only the bytes still to come need space; true is returned because another address cannot
        // mend a full disk.
        if (totalSize > 0 && file.getParentFile().getUsableSpace() < totalSize - offset) {
            fail(ERROR_NO_SPACE, "no space for " + (totalSize - offset) + " bytes");
            return true;
        }

        setState(STATUS_DOWNLOADING);
        downloadedSize = offset;
        DownloadTaskStore.save(this);
        ResponseBody body = response.getBody();
        // "rw" creates the file when needed, and setLength(offset) drops anything past the point
        // being resumed.
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.setLength(offset);
            out.seek(offset);
            InputStream in = body.getInputStream();
            byte[] buffer = new byte[8192];
            int lastPercent = getProgress();
            long lastReport = System.currentTimeMillis();
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, read);
                downloadedSize += read;
                // The bytes already written are counted before stopping, so the saved size matches
                // the file.
                if (stopRequested) {
                    setState(STATUS_STOPPED);
                    return true;
                }
                long now = System.currentTimeMillis();
                int percent = getProgress();
                // The row is saved along with each progress report, so a run that dies keeps its
                // last reported size.
                if (percent != lastPercent || (totalSize <= 0 && now - lastReport >= PROGRESS_INTERVAL_MS)) {
                    lastPercent = percent;
                    lastReport = now;
                    DownloadTaskStore.save(this);
                    report((byte) 2);
                }
            }
        } finally {
            out.close();
        }
        // The catch in download then records this as ERROR_NETWORK with the same message and
        // retries, resuming from the file's length if supportResume allows it.
        if (totalSize > 0 && downloadedSize != totalSize) {
            fail(ERROR_SIZE, "got " + downloadedSize + " of " + totalSize + " bytes");
            throw new IOException(errorMessage);
        }
        // With an unknown size, whatever was read becomes the total.
        totalSize = downloadedSize;
        complete();
        return true;
    }

    /** Keeps the event as the task's last one (getEventType) and tells the listeners. */
    private void report(byte event) {
        setEventType(event);
        dispatchEvent();
    }

    private void complete() {
        // downloadedSize is set to totalSize, so the 416 case counts the bytes already on disk as
        // done.
        downloadedSize = totalSize;
        doneTime = System.currentTimeMillis();
        errorCode = 0;
        errorMessage = null;
        setState(STATUS_COMPLETED);
    }

    private void fail(int code, String message) {
        errorCode = code;
        errorMessage = message;
        setState(STATUS_FAILED);
    }

    private static boolean isMobileNetwork() {
        Context context = SdkContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // With no context, or no connected network, the network is not counted as mobile, so
        // allowMobile cannot block the run.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Several columns carry other fields (annotation holds packageName, extend_1 to extend_3 hold
     * the error code and the two flags); the id is included, and save removes it for an insert.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("url", url);
        values.put("filename", fileName);
        values.put("filefolderpath", saveDir);
        values.put("totalsize", totalSize);
        values.put("downloadedsize", downloadedSize);
        values.put("status", (int) state);
        values.put("supportresume", supportResume ? 1 : 0);
        values.put("createdate", createTime);
        values.put("donedate", doneTime);
        values.put("costtime", costTime);
        values.put("flag", requestFlags);
        values.put("etag", etag);
        values.put("annotation", packageName);
        values.put("annotationext", errorMessage);
        values.put("extend_1", errorCode);
        values.put("extend_2", allowMobile ? 1 : 0);
        values.put("extend_3", allowBreakpoint ? 1 : 0);
        values.put("ext_flag", extFlag);
        // Stored as strings, these three columns describe a single range from 0 to total-1 (-1
        // when the size is unknown) with its write position.
        values.put("startpos1", "0");
        values.put("endpos1", String.valueOf(totalSize > 0 ? totalSize - 1 : -1));
        values.put("writepos1", String.valueOf(downloadedSize));
        values.put("second_extend_6", TextUtils.join("\n", urls));
        return values;
    }

    public static DownloadTask fromValues(ContentValues values) {
        DownloadTask task = new DownloadTask();
        task.id = intOf(values, "id");
        task.url = values.getAsString("url");
        task.fileName = values.getAsString("filename");
        task.saveDir = values.getAsString("filefolderpath");
        task.totalSize = longOf(values, "totalsize");
        // The size is read from writepos1, not from downloadedsize; toValues writes the same value
        // to both.
        task.downloadedSize = longOf(values, "writepos1");
        task.setState((byte) intOf(values, "status"));
        // A loaded task's last event is its status, so listeners asking for its event type see,
        // for example, 3 for a completed row.
        task.setEventType(task.state);
        task.supportResume = intOf(values, "supportresume") == 1;
        task.createTime = longOf(values, "createdate");
        task.doneTime = longOf(values, "donedate");
        task.costTime = longOf(values, "costtime");
        task.requestFlags = intOf(values, "flag");
        task.etag = values.getAsString("etag");
        task.packageName = values.getAsString("annotation");
        task.errorMessage = values.getAsString("annotationext");
        task.errorCode = intOf(values, "extend_1");
        // A row without these columns reads 0, which makes both flags false, unlike the true
        // defaults of a new request.
        task.allowMobile = intOf(values, "extend_2") == 1;
        task.allowBreakpoint = intOf(values, "extend_3") == 1;
        task.extFlag = longOf(values, "ext_flag");
        String others = values.getAsString("second_extend_6");
        if (!TextUtils.isEmpty(others)) {
            for (String other : others.split("\n")) {
                task.urls.add(other);
            }
        }
        return task;
    }

    /**
     * A missing value, or one ContentValues cannot give as a Long, reads as 0; string columns such
     * as writepos1 are parsed by getAsLong.
     */
    private static long longOf(ContentValues values, String key) {
        try {
            Long value = values.getAsLong(key);
            return value == null ? 0 : value.longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    private static int intOf(ContentValues values, String key) {
        // Narrowing to int keeps only the low 32 bits of the long.
        return (int) longOf(values, key);
    }
}
