package com.tencent.mtt.log.framework.utils;

import android.text.TextUtils;

import com.tencent.mtt.log.access.LogConstant;
import com.tencent.mtt.log.framework.engine.LogSDKSettingManager;
import com.tencent.mtt.log.framework.engine.Task;
import com.tencent.mtt.log.framework.engine.TaskManager;
import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.framework.engine.TaskStatus;
import com.tencent.mtt.log.framework.engine.UploadTask;
import com.tencent.x5gamesdk.common.utils.Md5Utils;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends chosen log files to the log server: one zip archive per call, posted by an UploadTask on
 * the TaskManager, with the LogConstant fields as request headers. The address is the
 * LogSDKSettingManager setting KEY_LOG_UPLOAD_URL.
 */
public class UploadUtil {

    private static final String ZIP_SUFFIX = ".zip";

    /* Tasks still running, for cancelAllTask */
    private static final List<UploadTask> sRunningTasks = new ArrayList<UploadTask>();

    /**
     * Zips the files into logDir and starts their upload. The observer gets the UploadTask's
     * status: 2 done, 3 failed, 5 canceled; 4 at once when there is no file, 3 at once when no
     * address is set.
     */
    public static void uploadFiles(String guid, String version, String extraInfo, String project, String bbsId,
                                   String logDir, ArrayList<File> files, final TaskObserver observer) throws IOException {
        if (files == null || files.isEmpty()) {
            if (observer != null) {
                observer.onTaskCallBack(null, TaskStatus.TASK_STATUS_NO_FILE, "no log file to upload");
            }
            return;
        }

        String url = LogSDKSettingManager.getInstance().getSettingString(LogSDKSettingManager.KEY_LOG_UPLOAD_URL, "");
        if (TextUtils.isEmpty(url)) {
            if (observer != null) {
                observer.onTaskCallBack(null, TaskStatus.TASK_STATUS_FAILED, "no log upload address set");
            }
            return;
        }

        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = project + "_" + guid + "_" + time + ZIP_SUFFIX;
        final File zipFile = new File(logDir, fileName);
        ZipUtil.zipFiles(files, zipFile);

        // Header values are URL-encoded, so any text fits in a header line.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(LogConstant.GUID, UrlUtils.urlEncode(guid));
        headers.put(LogConstant.VERSION, UrlUtils.urlEncode(version));
        headers.put(LogConstant.LOG_FILTER, UrlUtils.urlEncode(extraInfo));
        headers.put(LogConstant.PROJECT, UrlUtils.urlEncode(project));
        headers.put(LogConstant.BBSID, UrlUtils.urlEncode(bbsId));
        headers.put(LogConstant.TIME, time);
        headers.put(LogConstant.FILE_NAME, UrlUtils.urlEncode(fileName));
        // The tree does not say what this key held; it carries the archive's MD5 so the server
        // can check the body.
        String md5 = Md5Utils.computeMd5(zipFile);
        headers.put(LogConstant.ALICEBO, md5 == null ? "" : md5);

        final UploadTask task = new UploadTask(url, zipFile);
        task.addHeaders(headers);
        task.addObserver(new TaskObserver() {
            @Override
            public void onTaskCallBack(Task t, int status, String response) {
                synchronized (sRunningTasks) {
                    sRunningTasks.remove(task);
                }
                zipFile.delete();
                if (observer != null) {
                    observer.onTaskCallBack(t, status, response);
                }
            }
        });
        synchronized (sRunningTasks) {
            sRunningTasks.add(task);
        }
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Cancels every running upload; each reports status 5 to its observer.
     */
    public static void cancelAllTask() {
        List<UploadTask> tasks;
        synchronized (sRunningTasks) {
            tasks = new ArrayList<UploadTask>(sRunningTasks);
        }
        for (UploadTask task : tasks) {
            TaskManager.getInstance().cancelTask(task);
        }
    }
}
