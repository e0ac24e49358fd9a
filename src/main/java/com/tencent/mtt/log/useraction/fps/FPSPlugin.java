/*
 * Detects main-thread frame stalls with Choreographer. Each frame callback stamps m_startTime and
 * submits a FrameSkip task to a cached thread pool. The task sleeps for the threshold, and if no
 * newer frame has changed the stamp in the meantime, it captures the main thread's stack and
 * passes it to every registered result handler. The callback posts itself again on each frame
 * until stop clears m_running. Handlers receive plugin id 2, the stack string and the threshold in
 * milliseconds.
 */
package com.tencent.mtt.log.useraction.fps;

import android.content.Context;
import android.os.Build;
import android.view.Choreographer;

import com.tencent.mtt.log.access.LogInterfaces;
import com.tencent.mtt.log.useraction.plugin.ITeslyResultHandler;
import com.tencent.mtt.log.useraction.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FPSPlugin implements LogInterfaces.ITeslyPlugin {
   public static final int pluginId = 2;
   /**
    * The stall threshold in milliseconds, 100 by default. It is static, so it is shared by the
    * whole process and changed through setThreshold.
    */
   private static int Frame_Skip_Timeout = 100;
   private static boolean m_running = false;
   private static ExecutorService m_cacheThreadPool;
   private static FPSPlugin m_instance = null;
   private volatile long m_startTime;
   private List<ITeslyResultHandler> m_handlers;

   private FPSPlugin() {
   }

   public static synchronized FPSPlugin getInstance() {
      if (m_instance == null) {
         m_instance = new FPSPlugin();
      }

      return m_instance;
   }

   public void setThreshold(Object... para) {
      if (para != null && para.length > 0) {
         // Only the first argument is read; a value that is not numeric makes parseInt throw
         // NumberFormatException.
         Frame_Skip_Timeout = Integer.parseInt(para[0].toString());
      }

   }

   @Override
   public void start(Context context) {
      // Starts only when the plugin is not running and the API level is 17 or higher; a second
      // start while running does nothing.
      if (!m_running && Build.VERSION.SDK_INT > 16) {
         Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
               if (FPSPlugin.m_running) {
                  // The stamp comes from currentTimeMillis, not from frameTimeNanos, and FrameSkip
                  // compares this exact value.
                  FPSPlugin.this.m_startTime = System.currentTimeMillis();
                  Runnable skip = new FrameSkip(FPSPlugin.this.m_startTime);
                  FPSPlugin.run(skip);
                  if (Build.VERSION.SDK_INT > 16) {
                     Choreographer.getInstance().postFrameCallback(this);
                  }
               }

            }
         };

         try {
            Choreographer.getInstance().postFrameCallback(frameCallback);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // m_running is set even when posting failed, so later start calls do nothing until stop
         // runs.
         m_running = true;
      }

   }

   private static void run(Runnable runnable) {
      if (runnable != null) {
         if (m_cacheThreadPool == null) {
            // The pool is created lazily on first use and then reused for every frame's task.
            m_cacheThreadPool = Executors.newCachedThreadPool();
         }

         m_cacheThreadPool.execute(runnable);
      }

   }

   public void stop() {
      // The callback reads the flag on its next frame and stops posting itself; FrameSkip tasks
      // already queued still run.
      m_running = false;
   }

   private void onFrameSkipped() {
      String callStack = Utils.getMainStackTraceStr();
      boolean handled = this.onResult(2, callStack, Frame_Skip_Timeout);
   }

   protected boolean onResult(Object... para) {
      boolean handled = false;
      if (this.m_handlers != null) {
         for(int i = 0; i < this.m_handlers.size(); ++i) {
            try {
               // The result is true if any handler returns true. A handler that throws is skipped,
               // and the remaining handlers still run.
               if (this.m_handlers.get(i).onTeslyResult(para)) {
                  handled = true;
               }
            } catch (Exception e) {
            }
         }
      }

      return handled;
   }

   public void addResultHandler(ITeslyResultHandler handler) {
      if (handler != null) {
         if (this.m_handlers == null) {
            this.m_handlers = new ArrayList<>();
         }

         this.m_handlers.add(handler);
      }

   }

   public void removeResultHandler(ITeslyResultHandler para) {
      if (para != null && this.m_handlers != null) {
         this.m_handlers.remove(para);
      }

   }

   private class FrameSkip implements Runnable {
      private long m_myStartTime;

      public FrameSkip(long time) {
         this.m_myStartTime = time;
      }

      @Override
      public void run() {
         try {
            Thread.sleep((long)FPSPlugin.Frame_Skip_Timeout);
         } catch (InterruptedException e) {
         }

         // Example with the 100 ms default: a frame stamped T whose next frame comes later than
         // T+100 leaves the stamp at T, so the stall is reported. If a new frame arrives sooner,
         // it changes the stamp and this task does nothing.
         if (FPSPlugin.this.m_startTime == this.m_myStartTime) {
            FPSPlugin.this.onFrameSkipped();
         }

      }
   }
}
