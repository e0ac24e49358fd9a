/*
 * Keeps recent byte counts with timestamps for each task ID in static concurrent maps shared by
 * all callers; addSample creates a task's list on demand and release drops both of its entries.
 */
package com.tencent.x5gamesdk.download;

import com.tencent.x5gamesdk.core.transfer.task.model.SpeedSample;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class SpeedTracker {
    static ConcurrentHashMap sampleLists = new ConcurrentHashMap();
    static ConcurrentHashMap lastSeen = new ConcurrentHashMap();

    public static void ensureSampleList(int taskID) {
        if (!sampleLists.containsKey(taskID)) {
            LinkedList list = new LinkedList();
            // putIfAbsent keeps the first list when two threads pass the check at the same time.
            sampleLists.putIfAbsent(taskID, list);
        }
    }

    public static void addSample(int taskID, long bytes) {
        ensureSampleList(taskID);

        LinkedList list = (LinkedList) sampleLists.get(taskID);

        if (list != null) {
            synchronized (list) {
                // At most four samples are kept: with four stored, size() > 3 removes the oldest
                // before the new one is added, so the count stays at 4. The lock makes the trim
                // and the add one step for concurrent callers.
                if (list.size() > 3) list.poll();
                list.offer(new SpeedSample(bytes, System.currentTimeMillis()));
            }
        }
    }

    public static void release(int taskID) {
        lastSeen.remove(taskID);
        sampleLists.remove(taskID);
    }

}
