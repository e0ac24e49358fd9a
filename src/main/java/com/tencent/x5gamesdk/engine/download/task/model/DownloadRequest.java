package com.tencent.x5gamesdk.engine.download.task.model;

import java.util.ArrayList;

/**
 * What to download and where: DownloadManager.addTask turns it into a DownloadTask.
 */
public class DownloadRequest {
    public String url;

    /** Other addresses of the same file, tried in turn when url fails. */
    public ArrayList urls;

    public String saveDir;

    public String fileName;

    /** The expected size when known, else 0. */
    public long fileSize;

    /** Caller's flags, kept with the task. */
    public int flags;

    /** Starts the download at once; else it waits for DownloadTask.resume(). */
    public boolean autoStart = true;

    /** When false the download fails rather than run over a mobile network. */
    public boolean allowMobile = true;

    /** Continues a partly written file where it stopped, when the server serves ranges. */
    public boolean allowBreakpoint = true;

    /** The plugin this file belongs to, if any. */
    public String packageName;

    public long extFlag;
}
