/*
 * Watches the browser directory for file deletions and, only in the service process, logs each
 * deleted path. Once an observer has seen 30 deleted .novel files, it prints the running processes
 * and the .novels directory contents. It then schedules a single log upload ten seconds later on
 * the log SDK's running handler.
 */
package com.tencent.mtt.log.inhost;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.log.access.LogContextHolder;
import com.tencent.mtt.log.access.LogSDKHelper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.framework.utils.PropsUtils;
import com.tencent.mtt.log.useraction.engine.RecursiveFileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyFileObserver extends RecursiveFileObserver {
   public static final String TAG = "MyFileObserver";
   public static final int DELETE_NOVEL_FILE_LIMIT = 30;
   private int countDeleteNovel = 0;
   private boolean uploaded = false;
   private long DELETE_NOVEL_INTERVAL = 10000;

   public MyFileObserver() {
      // 512 is FileObserver.DELETE, so this constructor watches only deletions under the browser
      // directory.
      super(FileUtils.getQQBrowserDir().getAbsolutePath(), 512);
   }

   public MyFileObserver(String dirPath) {
      super(dirPath);
   }

   @Override
   public void onEvent(int eventType, String path) {
      String curProcessName = PropsUtils.getCurProcessName(LogContextHolder.getContext());
      // Events in any other process, and events of any other type, are ignored.
      if ("com.tencent.mtt:service".equals(curProcessName) && eventType == 512) {
         Logs.d("deleteFile", path, true);
         if (path != null && path.endsWith(".novel")) {
            // The check runs before the increment, so the upload fires on the 31st .novel
            // deletion, when the count already reads 30.
            if (this.countDeleteNovel >= 30 && !this.uploaded) {
               // The flag is set before scheduling, so later deletions never queue a second upload
               // from this observer.
               this.uploaded = true;
               PropsUtils.printRunningProcess("QB72_Novel_3_process", LogContextHolder.getContext());
               String dir = FileUtils.getQQBrowserDir().getAbsolutePath() + File.separator + ".novels";
               PropsUtils.printDirFileInfos("QB72_Novel_3_all", dir);
               LogSDKHelper.getInstance().getRunningHandler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     Map<String, String> extInfoMap = new HashMap<>();
                     extInfoMap.put("ft_name", "Novel");
                     extInfoMap.put("ext_info_str", "QB72_Delete_Novel_File");
                     LogSDKHelper.getInstance().upload(7, null, extInfoMap, null);
                  }
               }, this.DELETE_NOVEL_INTERVAL);
            }

            // The counter keeps rising after the upload; only .novel paths count toward the limit.
            ++this.countDeleteNovel;
         }
      }

   }
}
