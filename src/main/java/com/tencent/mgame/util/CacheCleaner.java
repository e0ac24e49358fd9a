/*
 * Measures and clears app storage. getDirSize sums file lengths recursively through a directory
 * tree, and every size getter is built on it. clearAllCache measures the internal cache, the
 * external cache and any extra paths, then empties them with deleteChildren and returns the byte
 * count it measured. formatSize turns such a byte count into a readable string.
 */
package com.tencent.mgame.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner
{
  public static long getCacheSize(Context context)
  {
    return getDirSize(context.getCacheDir());
  }

  /**
   * Empties the internal and external cache dirs and the given paths and returns the size they
   * held. Databases, shared preferences and files (SDK resources, game login tokens) are the app's
   * data and stay.
   */
  public static long clearAllCache(Context context, String... paths)
  {
    // Sizes are taken before anything is deleted, so the result reports what was there, not what
    // deletion actually freed.
    long size = 0L + getCacheSize(context) + getExternalCacheSize(context);
    deleteChildren(context.getCacheDir());
    // The external cache is touched only when the storage state is "mounted", which matches the
    // check in getExternalCacheSize.
    if (Environment.getExternalStorageState().equals("mounted"))
      deleteChildren(context.getExternalCacheDir());
    if (paths != null)
    {
      for (String path : paths)
      {
        size += measurePath(path);
        deleteChildren(new File(path));
      }
    }
    return size;
  }

  public static long getDirSize(File dir)
  {
    long size = 0L;
    try
    {
      // listFiles returns null for a missing or unreadable dir. The exception that follows is
      // caught, and the sum so far is returned, which is 0 for such a dir.
      File[] files = dir.listFiles();
      for (int i = 0; i < files.length; i++)
        if (files[i].isDirectory())
          size += getDirSize(files[i]);
        else
          size += files[i].length();
    }
    catch (Exception e)
    {
    }
    return size;
  }

  public static long measurePath(String path)
  {
    return getDirSize(new File(path));
  }

  public static String formatSize(double size)
  {
    // The value is divided by 1024 until it falls below 1, which picks the unit, and then rounded
    // half-up to two places. For example, 1536 bytes gives "1.50KB". Below 1024 the raw double is
    // printed, as in "512.0Byte".
    double kb = size / 1024.0D;
    String result;
    if (kb < 1.0D)
    {
      result = size + "Byte";
    }
    else
    {
      double mb = kb / 1024.0D;
      if (mb < 1.0D)
      {
        result = new BigDecimal(Double.toString(kb)).setScale(2, 4).toPlainString() + "KB";
      }
      else
      {
        double gb = mb / 1024.0D;
        if (gb < 1.0D)
        {
          result = new BigDecimal(Double.toString(mb)).setScale(2, 4).toPlainString() + "MB";
        }
        else
        {
          double tb = gb / 1024.0D;
          if (tb < 1.0D)
            result = new BigDecimal(Double.toString(gb)).setScale(2, 4).toPlainString() + "GB";
          else
            result = new BigDecimal(tb).setScale(2, 4).toPlainString() + "TB";
        }
      }
    }
    return result;
  }

  /**
   * Measures the app's databases directory. The path is built by hand from the package name.
   */
  public static long getDatabasesSize(Context context)
  {
    File dir = new File("/data/data/" + context.getPackageName() + "/databases");
    long size = 0L;
    if (dir.exists())
      size = getDirSize(dir);
    return size;
  }

  // Deletes everything inside a directory, keeping the directory itself.
  private static void deleteChildren(File dir)
  {
    if ((dir != null) && (dir.exists()) && (dir.isDirectory()))
    {
      File[] files = dir.listFiles();
      for (File child : files)
      {
        // Subdirectories are emptied first because File.delete removes only empty directories. The
        // directory passed in is kept.
        if (child.isDirectory())
          deleteChildren(child);
        child.delete();
      }
    }
  }

  public static long getSharedPrefsSize(Context context)
  {
    File dir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
    long size = 0L;
    if (dir.exists())
      size = getDirSize(dir);
    return size;
  }

  public static long getFilesDirSize(Context context)
  {
    return getDirSize(context.getFilesDir());
  }

  public static long getExternalCacheSize(Context context)
  {
    long size = 0L;
    if (Environment.getExternalStorageState().equals("mounted"))
      size = getDirSize(context.getExternalCacheDir());
    return size;
  }
}
