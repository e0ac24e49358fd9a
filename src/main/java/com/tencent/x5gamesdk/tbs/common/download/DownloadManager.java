package com.tencent.x5gamesdk.tbs.common.download;

import android.text.TextUtils;

import com.tencent.x5gamesdk.download.DownloadTaskStore;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadRequest;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download engine of the process: one DownloadTask per url, kept in the download table
 * (DownloadTaskStore), run in the background. Listeners hear of every task (addListener(l)) or
 * of one url's task (addListener(url, l)); events arrive on the download thread.
 */
public class DownloadManager implements TaskListener {

    private static DownloadManager instance;

    private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    private final List<TaskListener> listeners = new ArrayList<TaskListener>();
    private final Map<String, List<TaskListener>> urlListeners = new HashMap<String, List<TaskListener>>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * The task of the url, from this run or the table; null when there is none.
     */
    public synchronized DownloadTask getTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadTask task = tasks.get(url);
        if (task == null) {
            task = DownloadTaskStore.findByUrl(url);
            if (task != null) {
                task.addListener(this);
                tasks.put(url, task);
            }
        }
        return task;
    }

    /**
     * Starts (or goes on with) the download of the request's url and returns the task id, or -1
     * for a request without url or folder. A url whose task is running keeps that task; one whose
     * file is complete on disk is reported completed again without a download.
     */
    public int addTask(DownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.saveDir)) {
            return -1;
        }
        DownloadTask task;
        synchronized (this) {
            task = getTask(request.url);
            if (task != null && task.isRunning()) {
                return task.getId();
            }
            if (task != null && !sameFile(task, request)) {
                DownloadTaskStore.delete(task);
                task = null;
            }
            if (task == null) {
                task = new DownloadTask(request);
                task.addListener(this);
                tasks.put(request.url, task);
                DownloadTaskStore.save(task);
                task.setEventType((byte) 0);
                task.dispatchEvent();
            }
        }
        if (task.getStatus() == DownloadTask.STATUS_COMPLETED && new File(task.getFilePath()).exists()) {
            task.setEventType((byte) 3);
            task.dispatchEvent();
        } else if (request.autoStart) {
            if (task.getStatus() == DownloadTask.STATUS_COMPLETED) {
                // Done once, but the file is gone: fetch it again.
                task.setStatus(DownloadTask.STATUS_WAITING);
            }
            task.resume();
        }
        return task.getId();
    }

    private static boolean sameFile(DownloadTask task, DownloadRequest request) {
        String name = TextUtils.isEmpty(request.fileName) ? task.getFileName() : request.fileName;
        return new File(request.saveDir, name).getAbsolutePath().equals(task.getFilePath());
    }

    public void addListener(TaskListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(TaskListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addListener(String url, TaskListener listener) {
        synchronized (urlListeners) {
            List<TaskListener> list = urlListeners.get(url);
            if (list == null) {
                list = new ArrayList<TaskListener>();
                urlListeners.put(url, list);
            }
            if (listener != null && !list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void removeListener(String url, TaskListener listener) {
        synchronized (urlListeners) {
            List<TaskListener> list = urlListeners.get(url);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    urlListeners.remove(url);
                }
            }
        }
    }

    /** Everyone to tell about the task: the url's listeners, then the others (each once). */
    private List<TaskListener> listenersOf(HttpTask task) {
        List<TaskListener> result = new ArrayList<TaskListener>();
        synchronized (urlListeners) {
            List<TaskListener> list = urlListeners.get(task.getTag());
            if (list != null) {
                result.addAll(list);
            }
        }
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                if (!result.contains(listener)) {
                    result.add(listener);
                }
            }
        }
        return result;
    }

    @Override
    public void onTaskCreated(HttpTask task) {
        for (TaskListener listener : listenersOf(task)) {
            listener.onTaskCreated(task);
        }
    }

    @Override
    public void onTaskStarted(HttpTask task) {
        for (TaskListener listener : listenersOf(task)) {
            listener.onTaskStarted(task);
        }
    }

    @Override
    public void onTaskProgress(HttpTask task) {
        for (TaskListener listener : listenersOf(task)) {
            listener.onTaskProgress(task);
        }
    }

    @Override
    public void onTaskCompleted(HttpTask task) {
        for (TaskListener listener : listenersOf(task)) {
            listener.onTaskCompleted(task);
        }
    }

    @Override
    public void onTaskFailed(HttpTask task) {
        for (TaskListener listener : listenersOf(task)) {
            listener.onTaskFailed(task);
        }
    }
}
