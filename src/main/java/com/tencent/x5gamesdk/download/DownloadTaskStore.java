package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.core.data.db.CursorValuesMapper;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored download tasks, one row each in the "download" table that DownloadDBHelper keeps
 * (reads answer from its in-memory copy). init opens it once per process; with a sink it also
 * runs one TaskRunner pass over the unfinished tasks in the background.
 */
public class DownloadTaskStore {

    public static DownloadDBHelper dbHelper;

    public static synchronized void init(Context context, TaskSink sink) {
        if (dbHelper == null) {
            dbHelper = DownloadDBHelper.getInstance(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        if (sink != null) {
            TaskExecutor.execute(new TaskRunner(sink));
        }
    }

    static synchronized DownloadDBHelper helper() {
        if (dbHelper == null) {
            init(SdkContext.getContext(), null);
        }
        return dbHelper;
    }

    /**
     * The tasks not yet completed (status 3), oldest first.
     */
    public static List getPendingTasks() {
        return query("status<>?", new String[] { "3" });
    }

    public static DownloadTask findByUrl(String url) {
        List tasks = query("url=?", new String[] { url });
        return tasks.isEmpty() ? null : (DownloadTask) tasks.get(tasks.size() - 1);
    }

    private static List query(String where, String[] args) {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        Cursor cursor = null;
        try {
            cursor = helper().memoryDatabase.query("download", null, where, args, "id");
            while (cursor != null && cursor.moveToNext()) {
                tasks.add(DownloadTask.fromValues(CursorValuesMapper.toValues(cursor)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Inserts a task that has no row yet (its id is set from the new row), else updates its row.
     */
    public static void save(DownloadTask task) {
        ContentValues values = task.toValues();
        synchronized (DownloadTaskStore.class) {
            if (task.getId() <= 0) {
                values.remove("id");
                task.setId(helper().insert(values));
            } else {
                helper().update(values, task.getId(), true);
            }
        }
    }

    public static void delete(DownloadTask task) {
        if (task.getId() > 0) {
            helper().deleteById(task.getId());
        }
    }
}
