/*
 * Static file helpers that resolve the app's cache, files and external storage directories, open
 * streams after checking the target, write a byte array in one call, and start installation of a
 * downloaded package. writeBytes builds on openForWriting, and installApk builds on
 * createInstallIntent. getUpgradeDir, getDataCacheDir and installApk read
 * MgameApplication.sContext. The storage, asset and path helpers read SdkContext.getContext() and
 * return a fallback or null when it is missing.
 */
package com.tencent.mgame.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.x5gamesdk.SdkContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppFileUtils
{
  public static File getUpgradeDir()
  {
    File dir = new File(MgameApplication.sContext.getExternalCacheDir(), "upgrade");
    if (!dir.exists())
      dir.mkdirs();
    // The path is returned whether or not mkdirs succeeded.
    return dir;
  }

  public static File getFilesDirOrDefault(Context context)
  {
    if (context.getApplicationContext() != null)
      return context.getApplicationContext().getFilesDir();
    return context.getFilesDir();
  }

  public static FileOutputStream openForWriting(File file)
    throws IOException
  {
    // An existing target must be a writable regular file. For a missing target the parent folders
    // are created first, so that FileOutputStream is not opened into a folder that does not exist.
    // Each failure throws an IOException naming the file.
    if (file.exists())
    {
      if (file.isDirectory())
        throw new IOException("File '" + file + "' exists but is a directory");
      if (!file.canWrite())
        throw new IOException("File '" + file + "' cannot be written to");
    }
    else
    {
      File parent = file.getParentFile();
      if ((parent != null) && (!parent.exists()) && (!parent.mkdirs()))
        throw new IOException("File '" + file + "' could not be created");
    }
    // Opening the stream truncates any existing content.
    return new FileOutputStream(file);
  }

  public static void installApk(String path)
  {
    // A null or empty path is ignored without notice. A path to a file that is gone shows a short
    // toast asking the user to download it again, and the installer is not launched.
    if (TextUtils.isEmpty(path))
      return;
    if (!new File(path).exists())
    {
      Toast.makeText(MgameApplication.sContext, "文件已被移除，请重新下载该文件", Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = createInstallIntent(path);
    // The intent can be started from the application context because createInstallIntent sets
    // FLAG_ACTIVITY_NEW_TASK.
    MgameApplication.sContext.startActivity(intent);
  }

  public static boolean writeBytes(File file, byte[] bytes)
  {
    // Any exception from opening or writing, a null array included, is swallowed and shows up only
    // as false. The finally block closes the stream either way.
    boolean written = false;
    OutputStream stream = null;
    try
    {
      stream = openForWriting(file);
      stream.write(bytes, 0, bytes.length);
      written = true;
    }
    catch (Exception e)
    {
    }
    finally
    {
      if (stream != null)
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
        }
    }
    return written;
  }

  /**
   * From Android 7 the package goes to the installer through UpgradeFileProvider with a read grant;
   * before that as a file address.
   */
  public static Intent createInstallIntent(String path)
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    // NO_HISTORY keeps the installer screen off the back stack once the user leaves it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    {
      intent.setDataAndType(UpgradeFileProvider.getUri(new File(path)), "application/vnd.android.package-archive");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    else
      intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
    return intent;
  }

  public static File getDataCacheDir()
  {
    File dir = new File(MgameApplication.sContext.getExternalCacheDir(), "data_cache");
    if (!dir.exists())
      dir.mkdirs();
    return dir;
  }

  public static FileInputStream openForReading(File file)
    throws IOException
  {
    // The checks run in a fixed order: a missing file throws FileNotFoundException, while a
    // directory or an unreadable file throws a plain IOException, so callers can tell absence
    // apart from other failures.
    if (!file.exists())
      throw new FileNotFoundException("File '" + file + "' does not exist");
    if (file.isDirectory())
      throw new IOException("File '" + file + "' exists but is a directory");
    if (!file.canRead())
      throw new IOException("File '" + file + "' cannot be read");
    return new FileInputStream(file);
  }

  public static File getExternalStorageDir()
  {
    File dir;
    try
    {
      // Tries the SDK context's app-specific external files dir first, then the shared external
      // storage root. The hard-coded mount points are tried only when one of those calls throws,
      // and null is returned when neither mount point exists.
      if (SdkContext.getContext() != null)
        dir = SdkContext.getContext().getExternalFilesDir(null);
      else
        dir = null;
      if (dir == null)
        dir = Environment.getExternalStorageDirectory();
    }
    catch (Exception e)
    {
      // fall back to well-known sdcard mount points
      dir = new File("/mnt/sdcard");
      if ((dir == null) || (!dir.exists()))
      {
        dir = new File("/storage/sdcard0");
        if ((dir == null) || (!dir.exists()))
          dir = null;
      }
    }
    return dir;
  }

  // Opens the "zh/" localized asset, falling back to the plain asset name.
  public static InputStream openAsset(String name)
  {
    // Returns null when there is no context or when neither asset name opens; the caller must
    // close a returned stream.
    InputStream stream = null;
    Context context = SdkContext.getContext();
    if (context != null)
    {
      try
      {
        String localizedName = "zh/" + name;
        stream = context.getAssets().open(localizedName);
      }
      catch (Exception e)
      {
        try
        {
          stream = context.getAssets().open(name);
        }
        catch (Exception e2)
        {
        }
      }
    }
    return stream;
  }

  public static File resolveFilesPath(String path)
  {
    Context context = SdkContext.getContext();
    // Maps a path under the files dir. Null gives the dir itself, and a leading slash is treated
    // as relative to it, so "/cfg/a.json" and "cfg/a.json" both give <files>/cfg/a.json. The
    // result is null when no context or files dir is available.
    File filesDir = (context == null) ? null : getFilesDirOrDefault(context);
    File result;
    if (filesDir == null)
    {
      result = null;
    }
    else
    {
      String absolutePath = filesDir.getAbsolutePath();
      if (path == null)
        result = new File(absolutePath);
      else if (path.startsWith("/"))
        result = new File(absolutePath + path);
      else
        result = new File(absolutePath + "/" + path);
    }
    return result;
  }
}
