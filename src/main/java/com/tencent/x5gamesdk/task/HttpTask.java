/*
 * Abstract base for network tasks: a subclass supplies execute(), which runs on the caller's
 * thread through perform() or on a worker thread through run(). perform() returns whatever
 * response execute() stored with setResponse. Registered listeners are told about lifecycle events
 * by numeric code through notifyListeners, and dispatchEvent or onResponse fire the code held in
 * eventType. Tasks sort by priority and then by order, so they can sit in a priority queue.
 * release() removes the task from the queue given to setQueue.
 */
package com.tencent.x5gamesdk.task;

import android.os.Process;

import com.tencent.x5gamesdk.common.http.ConnectionHandler;
import com.tencent.x5gamesdk.common.http.DataStream;
import com.tencent.x5gamesdk.common.http.HttpResponse;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.task.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The raw Comparable means compareTo casts its argument, so comparing with anything other than an
 * HttpTask throws ClassCastException.
 */
public abstract class HttpTask implements Comparable, Runnable {

    public byte state;

    protected ConnectionHandler connection;

    protected DataStream stream;

    /**
     * Filled by setResponse from the stream's content length, not from the response, and 0 when no
     * stream is open.
     */
    private int totalSize;

    /**
     * Only gates event code 6; when false, cancel events reach no listener.
     */
    private boolean notifyOnCancel;

    /**
     * Bitmask changed with addFlags (OR) and removeFlags (AND NOT).
     */
    private int flags = 0;

    protected int code = -1;

    protected boolean done;

    private boolean finished = false;

    private TaskExecutor queue;

    private Throwable error = null;

    /**
     * Guards closing and clearing stream so two threads cannot close it twice.
     */
    private Object lock = new Object();

    protected Object payload;

    private String encoding = "UTF-8";

    protected List listeners;

    /**
     * Tie-breaker inside one priority; it must be set with setOrder before comparing, because
     * compareTasks unboxes it.
     */
    private Integer order;

    private String label = "";

    protected int retries;

    private boolean ready = false;

    protected HttpResponse response;
    public int taskId;
    /**
     * isSuccessful treats the value 3 as success.
     */
    public byte kind;
    public int errorCode;
    public long deadline;
    public ArrayList subtasks;
    boolean enabled;
    private boolean canceled;
    private TaskPriority priority;
    public byte eventType;

    /**
     * Pre-incremented under the class lock, so the first task gets id 2, the next 3, and so on.
     */
    private static int sequence = 1;

    public HttpTask() {
        super();
        state = -1;
        this.flags = 0;
        this.code = -1;
        this.finished = false;
        this.error = null;
        this.lock = new Object();
        this.encoding = "UTF-8";
        this.label = "";
        this.ready = false;
        this.kind = 0;
        this.errorCode = 0;
        this.deadline = -1;
        this.subtasks = new ArrayList();
        this.enabled = true;
        this.canceled = false;
        this.priority = TaskPriority.NORMAL;
        this.eventType = 0;
        this.done = false;
        this.notifyOnCancel = false;
        // Static counter shared by every HttpTask instance.
        synchronized (HttpTask.class) {
            this.taskId = ++sequence;
        }
    }

    public int compareTasks(HttpTask task) {
        TaskPriority p1 = getPriority();
        TaskPriority p2 = task.getPriority();

        // Higher priority sorts first: this=HIGH(2), other=NORMAL(1) gives 1-2=-1. With equal
        // priority the lower order goes first: orders 3 and 5 give -2.
        return p1 == p2 ? this.order.intValue() - task.order.intValue() : p2.ordinal() - p1.ordinal();
    }

    public HttpTask setQueue(TaskExecutor queue) {
        this.queue = queue;
        return this;
    }

    public HttpTask setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public abstract void execute();

    public void setEventType(byte eventType) {
        this.eventType = eventType;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public void setPriority(TaskPriority priority) {
        this.priority = priority;
    }

    public void addListener(TaskListener listener) {
        if (listener != null) {
            // Created lazily with capacity 3; the check and the assignment sit outside the
            // synchronized block.
            if (listeners == null)
                this.listeners = new ArrayList(3);

            synchronized (listeners) {
                Iterator it = listeners.iterator();
                boolean exists = false;

                while (it.hasNext()) {
                    // Matches by identity (==), not equals, so only the same listener object
                    // counts as a duplicate.
                    exists = ((TaskListener) it.next()) == listener;

                    if (exists) {
                        break;
                    }
                }
                if (!exists) {
                    this.listeners.add(listener);
                }
            }
        }
    }

    public void setResponse(HttpResponse response) {
        this.response = response;
        // The size comes from whatever stream is open when the response is set, so a subclass must
        // open stream before calling this.
        if (this.stream != null)
            this.totalSize = this.stream.getContentLength();
        else
            this.totalSize = 0;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setNotifyOnCancel(boolean notifyOnCancel) {
        this.notifyOnCancel = notifyOnCancel;
    }

    public String getTag() {
        return "";
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void removeFlags(int flags) {
        // Clears only the given bits, e.g. flags 0b111 minus 0b010 leaves 0b101.
        this.flags &= (~flags);
    }

    public void removeListener(TaskListener listener) {
        if (listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    public void onResponse(HttpResponse reponse) {
        // The response argument is ignored; listeners get the event code held in eventType, not
        // one derived from the response.
        dispatchEvent();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public byte getEventType() {
        return eventType;
    }

    // Event codes: 0 created, 1 started, 2 progress, 3 completed, 4/5 failed, 6 canceled
    public void notifyListeners(int eventType) {
        if (listeners != null) {
            switch (eventType) {
                case 0:

                    synchronized (listeners) {

                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                            ((TaskListener) iterator.next()).onTaskCreated(this);

                    }

                    break;

                case 1:

                    synchronized (listeners) {

                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                            ((TaskListener) iterator.next()).onTaskStarted(this);

                    }

                    break;

                case 2:

                    synchronized (listeners) {
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                            ((TaskListener) iterator.next()).onTaskProgress(this);
                    }

                    break;

                case 3:

                    synchronized (listeners) {

                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                            ((TaskListener) iterator.next()).onTaskCompleted(this);

                    }

                    break;

                case 4:
                // Codes 4 and 5 both map to onTaskFailed.
                case 5:

                    synchronized (listeners) {
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                            ((TaskListener) iterator.next()).onTaskFailed(this);
                    }

                    break;
                case 6:
                    // A cancel reaches listeners as onTaskFailed, and only if
                    // setNotifyOnCancel(true) was called. Any other code does nothing.
                    if (notifyOnCancel)
                        synchronized (listeners) {

                            Logs.d("Task", this + " notify cancel");
                            for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                                ((TaskListener) iterator.next()).onTaskFailed(this);
                        }
            }
        }
    }

    public void onText(String text) {
    }

    public void applyConnectionMode(boolean gzip) {
        connection.setConnectionMode(gzip);
    }

    @Override
    public int compareTo(Object arg) {
        // Delegates so that sorted collections use priority-then-order.
        return compareTasks((HttpTask) arg);
    }

    public final HttpTask setOrder(int order) {
        this.order = order;
        return this;
    }

    public Throwable getError() {
        return error;
    }

    public void release(String logMessage) {
        // Does nothing when no queue was set; logMessage is not used.
        if (queue != null)
            queue.remove(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCode() {
        return this.code;
    }

    public boolean isDone() {
        return this.done;
    }

    public void closeQuietly() {
        Logs.d("Task", "CloseQuietly");
        // Setting stream to null inside the lock makes later calls no-ops.
        synchronized (lock) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                stream = null;
            }
        }

    }

    public void dispatchEvent() {
        notifyListeners(eventType);
    }

    public void closeConnection() {
        // Only adds a "Connection: Close" request header; the connection itself stays open here.
        connection.addHeader("Connection", "Close");
    }

    public String getEncoding() {
        return encoding;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSuccessful() {
        // Success means kind equals 3, which is a separate field from eventType and state.
        return kind == 3;
    }

    public String getTitle() {
        return "";
    }

    public final boolean isCanceled() {
        return this.canceled;
    }

    public TaskPriority getPriority() {
        return priority;
    }

    /** 同步执行task */
    public HttpResponse perform() {
        Logs.d("Task", "perform: " + this);
        execute();
        // Null unless execute() called setResponse.
        return response;
    }

    /** 异步执行task */
    @Override
    public void run() {
        // Android thread priority 11 is a positive nice value, below the default of 0, so
        // background tasks yield to UI work.
        Process.setThreadPriority(11);
        execute();
    }

    @Override
    public String toString() {
        // The form used in the log lines of perform and of the cancel notice.
        return "[taskid: " + this.taskId + "]";
    }

}
