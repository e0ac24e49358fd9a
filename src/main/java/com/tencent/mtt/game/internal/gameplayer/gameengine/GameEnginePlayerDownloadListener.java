/*
 * Listens to one component's PluginDownloadTask and drives a DownloadEngineTask through its
 * components in order. Sizes learned at download start are filled in for the remaining components,
 * and progress is scaled to the whole game. When a component finishes, onPrepared adds its size to
 * the engine's running total, advances currentIndex, and either starts the next task or ends the
 * install. The listener reads and changes the engine's currentIndex, retryCount and gameInfo
 * label.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.text.TextUtils;

import com.tencent.mtt.game.base.api.PluginTaskListener;
import com.tencent.mtt.game.base.api.PluginDownloadTask;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.EngineComponent;

public class GameEnginePlayerDownloadListener
  implements PluginTaskListener
{
  final DownloadEngineTask engine;
  /**
   * Component being downloaded; onLoaded stores the resulting path on it, and a null item counts
   * as size zero in onProgress.
   */
  private EngineComponent item;
  
  public GameEnginePlayerDownloadListener(DownloadEngineTask engine, EngineComponent item)
  {
    this.engine = engine;
    this.item = item;
  }
  
  @Override
  public void onLoaded(PluginDownloadTask task, String path)
  {
    if (this.item != null) {
      this.item.setPath(path);
    }
  }
  
  @Override
  public void onProgress(PluginDownloadTask task, int progress)
  {
    long totalSize = this.engine.gameInfo.getTotalSize();
    long currentSize;
    if (this.item == null) {
      currentSize = 0L;
    } else {
      currentSize = this.item.size;
    }
    Logs.d("GamePlayerEngineDownloader", new StringBuilder().append("currentsize:").append(currentSize).append(" TotalSize:").append(totalSize).toString());
    // retryCount holds the summed sizes of components already finished, so the whole-game byte
    // count is this component's share plus that total; for example, progress 50 of a 2000-byte
    // component after 3000 finished bytes gives 4000.
    currentSize = progress * currentSize / 100L + this.engine.retryCount;
    Logs.d("GamePlayerEngineDownloader", new StringBuilder().append("currentdownloadProgress:").append(progress).append(" currentDownSzie:").append(currentSize).toString());
    float ratio;
    // A zero total would divide by zero, so progress is reported as 0; continuing the example,
    // 4000 of 10000 gives 40.
    if (totalSize != 0L)  {
    	ratio = (float) currentSize / totalSize;
    } else {
    	ratio =  0;
    }
    progress = (int)(ratio * 100.0F);
    
    Logs.d("GamePlayerEngineDownloader", new StringBuilder().append("percent:").append(progress).toString());
    this.engine.onProgress(this.engine.gameInfo, progress);
  }
  
  @Override
  public void onStateChanged(PluginDownloadTask task, int size)
  {
    Logs.d("GamePlayerEngineDownloader", "onDownloadStart");
    this.item.size = size;
    // Only components after the current one are checked, and a size is taken from the download
    // task only when it is still zero or negative.
    int index = this.engine.currentIndex + 1;
    // Fill in the sizes of the components still to be downloaded
    while (index < this.engine.gameInfo.getComponents().length)
    {
      EngineComponent component = this.engine.gameInfo.getComponents()[index];
      if ((component != null) && (component.size <= 0L))
      {
        PluginDownloadTask item = this.engine.getDownloadTask(index);
        if (item != null) {
          component.size = item.getFileSize();
        }
      }
      index += 1;
    }
    this.engine.onDownloaded(this.engine.gameInfo);
  }
  
  @Override
  public void onMessage(PluginDownloadTask task, String path)
  {
    Logs.d("GamePlayerEngineDownloader", new StringBuilder().append("GameEnginePlayer.onDownloadSuccessed index:").append(this.engine.currentIndex).append(" filePath=").append(path).toString());
  }
  
  @Override
  public void onFailed(PluginDownloadTask task, int errorCode, int rawErrorCode)
  {
    Logs.d("GamePlayerEngineDownloader", new StringBuilder().append("GameEnginePlayer.onPrepareFailed errorCode=").append(errorCode).append("rawErrorCode=").append(rawErrorCode).toString());
    this.engine.setVersions(this.engine.gameInfo, errorCode, rawErrorCode);
  }
  
  @Override
  public void onPrepared(PluginDownloadTask task)
  {
    Logs.d("GamePlayerEngineDownloader", "GameEnginePlayer.onPrepareFinished");
    // The size is added before currentIndex advances, so the finished component is counted rather
    // than the next one.
    this.engine.retryCount += this.engine.gameInfo.getComponentSize(this.engine.currentIndex);
    if (TextUtils.isEmpty(this.engine.gameInfo.label)) {
      this.engine.gameInfo.label = task.getPluginName();
    }
    DownloadEngineTask engineTask = this.engine;
    int index = engineTask.currentIndex + 1;
    engineTask.currentIndex = index;
    if (index < this.engine.gameInfo.getComponents().length)
    {
      task = this.engine.getDownloadTask(this.engine.currentIndex);
      this.engine.prepareSession(task);
      return;
    }
    this.engine.onInstallStopped(this.engine.gameInfo);
  }
  
  @Override
  public void onStarted(PluginDownloadTask task)
  {
    Logs.d("GamePlayerEngineDownloader", "GameEngineSession.onPrepareStart");
    if (TextUtils.isEmpty(this.engine.gameInfo.label)) {
      this.engine.gameInfo.label = task.getPluginName();
    }
  }
}
