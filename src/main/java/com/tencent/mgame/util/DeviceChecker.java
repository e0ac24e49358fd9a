/*
 * Device probes with cached results. One reads total RAM from /proc/meminfo; the other is a vendor
 * check built from build strings and an installed-package lookup. Both keep their result in static
 * fields so that repeated calls avoid the work, and getTotalMemory only delegates to
 * readTotalMemory.
 */
package com.tencent.mgame.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mgame.app.MgameApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceChecker
{
  private static boolean miuiChecked = false;
  private static boolean isMiui = false;
  private static int totalMemoryMb = -1;

  public static int getTotalMemory()
  {
    return readTotalMemory();
  }

  public static boolean isMiui()
  {
    if (!miuiChecked)
      isMiui = checkMiui();
    return isMiui;
  }

  // Reads MemTotal from /proc/meminfo in MB; stays -1 if it cannot be read.
  public static int readTotalMemory()
  {
    // Only a positive value counts as cached, so a read that left -1 is tried again on the next
    // call.
    if (totalMemoryMb > 0)
      return totalMemoryMb;
    BufferedReader reader = null;
    try
    {
      FileReader fileReader = new FileReader("/proc/meminfo");
      reader = new BufferedReader(fileReader, 8192);
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        int index = line.indexOf("MemTotal:");
        if (-1 == index)
          continue;
        // A line such as "MemTotal: 3869284 kB" gives 3869284 / 1024 = 3778 MB by integer
        // division. If the line is missing, has no "k", or fails to parse, the value stays -1,
        // because every Throwable is swallowed.
        String value = line.substring(index + "MemTotal:".length()).trim();
        if ((!TextUtils.isEmpty(value)) && (value.contains("k")))
          totalMemoryMb = Integer.parseInt(value.substring(0, value.indexOf("k")).trim()) / 1024;
        break;
      }
    }
    catch (IOException e)
    {
    }
    catch (Throwable e)
    {
    }
    finally
    {
      if (reader != null)
        try
        {
          reader.close();
        }
        catch (IOException e)
        {
        }
    }
    return totalMemoryMb;
  }

  private static boolean checkMiui()
  {
    // The build ID, the manufacturer and the host are checked in turn, and the package lookup runs
    // last. A match on a build string is marked as checked at once, while the lookup marks the
    // result as checked only when it returns without throwing.
    boolean miui = Build.ID.trim().toLowerCase().contains("miui");
    if (!miui)
      miui = Build.MANUFACTURER.trim().toLowerCase().contains("xiaomi");
    if (!miui)
      miui = Build.HOST.trim().toLowerCase().contains("miui");
    if (!miui)
    {
      Context context = MgameApplication.sContext;
      if (context != null)
      {
        try
        {
          if (context.getPackageManager().getPackageInfo("com.miui.backup", 0) != null)
            miui = true;
          miuiChecked = true;
        }
        catch (Exception e)
        {
        }
      }
    }
    else
    {
      miuiChecked = true;
    }
    return miui;
  }
}
