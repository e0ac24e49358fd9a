/*
 * Keeps a process-wide list of live activities. MGameActivityBase adds each activity in onCreate
 * and removes it in onDestroy, and the Vector synchronizes both calls.
 */
package com.tencent.mgame.app;

import android.app.Activity;

import java.util.Vector;

public class ActivityStack {
  private static volatile ActivityStack instance = null;
  private static Object lock = new Object();
  private Vector activities;

  public ActivityStack() {
    activities = new Vector();
  }

  /**
   * Double-checked locking: the volatile field makes the second null check see a fully built
   * instance.
   */
  public static ActivityStack getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ActivityStack();
        }
      }
    }

    return instance;
  }

  public void addActivity(Activity activity) {
    if (activity != null) {
      activities.add(activity);
    }
  }

  public void removeActivity(Activity activity) {
    if (activity != null) {
      activities.remove(activity);
    }
  }
}
