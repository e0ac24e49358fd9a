/*
 * Installs engine components from local zip files and then loads the engine. prepare looks up each
 * component's zip path through GameEngineInfo.lookup and passes it to copyLocal. copyLocal
 * extracts the zip with extractZip into a temporary directory under files/plugins, renames it into
 * place, records the directory as the component's basePath or soPath, and posts toasts to the main
 * looper. createEngine then loads the engine from the game info's jar and secondary names through
 * the base class.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.mtt.game.base.utils.HashUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.EngineComponent;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LocalGameEngine extends EngineLoaderBase
{
  public LocalGameEngine(Context context, GameEngineInfo gameInfo, LoadCallback callback)
  {
    super(context, gameInfo, callback);
  }
  
  /**
   * Streams each entry straight to disk and returns true once the entries run out, or false as
   * soon as any exception occurs; entries already written stay on disk.
   */
  public static boolean extractZip(InputStream input, File targetDir)
  {
    boolean result = false;
    ZipInputStream zipStream = null;
    try
    {
      zipStream = new ZipInputStream(new BufferedInputStream(input));
      for (;;)
      {
        ZipEntry entry = zipStream.getNextEntry();
        if (entry == null) {
          return true;
        }
        // Entries that could escape the target directory are skipped
        if ((entry.getName() != null) && (entry.getName().contains("../"))) {
          continue;
        }
        if (!entry.isDirectory())
        {
          File file = new File(targetDir, entry.getName());
          // Parent directories are created because a file entry can come before its directory
          // entry, or without one.
          file.getParentFile().mkdirs();
          // Passing false means an existing file is truncated, not appended to.
          FileOutputStream output = new FileOutputStream(file, false);
          byte[] buffer = new byte[32768];
          try
          {
            for (;;)
            {
              int read = zipStream.read(buffer);
              if (read == -1) {
                break;
              }
              output.write(buffer, 0, read);
            }
          }
          catch (IOException e)
          {
            e.printStackTrace();
            return result;
          }
          finally
          {
            try
            {
              output.close();
            }
            catch (Exception e)
            {
              e.printStackTrace();
              return result;
            }
          }
          // Files get 644 and directories 755, set through HashUtils after each one is written or
          // made.
          HashUtils.setFilePermission(file, "644");
        }
        else
        {
          File dir = new File(targetDir, entry.getName());
          dir.mkdirs();
          HashUtils.setFilePermission(dir, "755");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return result;
    }
    finally
    {
      // A failing close turns the whole extraction into a failure
      try
      {
        zipStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return result;
      }
    }
  }
  
  /**
   * Unpacks the zip at localPath into a _tmp directory, then renames it to the plugin directory
   * for component.name, replacing any old one. Returns false when localPath is null or empty,
   * gameInfo is null, the extraction or the rename fails, or an IOException occurs.
   */
  public boolean copyLocal(String name, String localPath, EngineComponent component)
  {
    boolean result = false;
    if ((localPath != null) && (localPath.length() != 0) && (this.gameInfo != null))
    {
      // Both paths end with a separator; targetPath is the value later stored on the component.
      String targetPath = this.context.getFilesDir().getAbsolutePath() + "/plugins/com.tencent.qb.plugin." + component.name + File.separator;
      File targetDir = new File(targetPath);
      File tempDir = new File(this.context.getFilesDir().getAbsolutePath() + "/plugins/com.tencent.qb.plugin." + component.name + "_tmp" + File.separator);
      Log.d("GamePlayerEngineInstaller", "copy " + component.name + " from local");
      if (targetDir.exists()) {
        targetDir.delete();
      }
      InputStream input = null;
      try
      {
        // A leftover temp directory is deleted so old files cannot mix with the new ones;
        // extractZip's mkdirs calls create the directories it needs again.
        if (tempDir.exists()) {
          FileUtils.delete(tempDir);
        } else {
          tempDir.mkdirs();
        }
        // Absolute paths are read from the file system, anything else from the assets
        if (localPath.startsWith("/")) {
          input = new FileInputStream(new File(localPath));
        } else {
          input = this.context.getAssets().open(localPath);
        }
        // The old target is removed only after extraction has succeeded, and the rename must also
        // succeed for the copy to count.
        if ((input != null) && (extractZip(input, tempDir))) {
          if (targetDir.exists()) {
            FileUtils.delete(targetDir);
          }
          if (!tempDir.renameTo(targetDir)) {
            return result;
          }
        } else {
          return result;
        }
        // Type 1 sets only basePath and type 2 only soPath. Any other type sets both to
        // the same directory.
        if (component.type == 1) {
          component.basePath = targetPath;
        } else if (component.type == 2) {
          component.soPath = targetPath;
        } else {
          component.basePath = targetPath;
          component.soPath = targetPath;
        }
        // Toast needs a Looper thread; posting to the main looper lets copyLocal be called from
        // any thread.
        new Handler(Looper.getMainLooper()).post(new LocalEngineToastTask(this, name));
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return result;
      }
      finally
      {
        if (input != null) {
          try
          {
            input.close();
          }
          catch (IOException e) {}
        }
      }
      // This second toast is posted for each successfully copied component, after the input stream
      // is closed.
      new Handler(Looper.getMainLooper()).post(new BuiltinEngineToastTask(this));
      return true;
    }
    return result;
  }
  
  @Override
  protected IGameEngine createEngine()
  {
    // Loads by the game info's jar and secondary names, in the same way as PluginGameEngine.
    return super.loadEngine(this.gameInfo.getJarName(), this.gameInfo.getSecondaryName());
  }
  
  @Override
  protected boolean prepare()
  {
    // A null component array counts as success; otherwise the first component that fails to copy,
    // including one with no lookup path, stops the loop and fails preparation.
    EngineComponent[] components = this.gameInfo.getComponents();
    if (components != null)
    {
      int count = components.length;
      int i = 0;
      while (i < count)
      {
        Object component = components[i];
        String path = GameEngineInfo.lookup(((EngineComponent)component).name);
        Logs.d("GamePlayerEngineInstaller", "local path " + path);
        if (!copyLocal(((EngineComponent)component).name, path, (EngineComponent)component))
        {
          Logs.d("GamePlayerEngineInstaller", "isntall fail" + ((EngineComponent)component).name);
          return false;
        }
        i += 1;
      }
    }
    return true;
  }
}
