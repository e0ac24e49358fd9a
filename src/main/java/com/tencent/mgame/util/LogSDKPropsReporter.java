/*
 * Single shared object that connects the game SDK to the log SDK. It turns stat events into log
 * SDK error codes and decides which network reports count as errors. It also pings a URL for its
 * HTTP status and writes a block of device, app and network properties to the log.
 * MgameApplication registers it as stat reporter, printer and network monitor, and report hands
 * this same object to onErrorCode.
 */
package com.tencent.mgame.util;

import android.os.Build;

import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mtt.game.base.impl.StatReporter;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.mtt.log.access.LogSDKHelper;
import com.tencent.mtt.log.access.LogSDKInterfaces;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.framework.utils.LogSDKPropsUtils;
import com.tencent.x5gamesdk.common.http.ConnectionHandler;
import com.tencent.x5gamesdk.common.http.DataStream;
import com.tencent.x5gamesdk.common.http.HttpRequest;
import com.tencent.x5gamesdk.common.utils.CpuInfoUtils;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.x5gamesdk.tbs.common.database.NetworkUtil;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LogSDKPropsReporter implements StatReporter, LogSDKInterfaces.LogSDKErrorCodeFilter, LogSDKInterfaces.LogSDKNetworkMonitor, LogSDKInterfaces.LogSDKPrinter {
  private static LogSDKPropsReporter instance = null;

  private LogSDKPropsReporter() {
  }

  /**
   * Synchronized so that several threads calling at first use still get one instance.
   */
  public static synchronized LogSDKPropsReporter getInstance() {
    if (null == instance) {
      instance = new LogSDKPropsReporter();
    }

    return instance;
  }

  @Override
  public boolean report(String eventName, String eventCategory, Map event) {
    // Passes this object along with the event, so the log SDK can call back into accept. The
    // method returns false every time, whatever the log SDK does.
    LogSDKHelper.getInstance().onErrorCode(eventName, eventCategory, event, this);
    return false;
  }



  @Override
  public boolean accept(String path, String hostName, String requestData, String responseData, String retCode, Map reportInfo) {
    // Only a retCode of exactly "1" is accepted; null, "01" or any other value gives false.
    return "1".equals(retCode);
  }

  @Override
  public int getPingNetworkRetCode(String url) {
    // -1 marks a missing URL and -2 any failure while sending, which keeps both apart from real
    // HTTP codes such as 200 or 404.
    if (null == url) {
      return -1;
    } else {
      ConnectionHandler handler = HttpRequest.createHandler();
      handler.setUrl(url);
      // Sends the client's Q-UA and GUID headers with the request.
      handler.addHeader("Q-UA", ClientIdentity.getQua());
      handler.addHeader("Q-GUID", GuidManager.getInstance().getGuid());
      handler.setMethod((byte) 3);

      DataStream ds = HttpRequest.createStream(0);
      // The read and connect phases each allow 20000 ms, so an unresponsive host can hold the
      // calling thread for about 20 seconds per phase.
      ds.setReadTimeout(20000);
      ds.setConnectTimeout(20000);

      try {
        // Catching Throwable means errors as well as exceptions become -2; the message is logged
        // only when it is not null.
        return ds.execute(handler).getStatusCode();
      } catch (Throwable e) {
        if (e.getMessage() != null) Logs.d("MGameLogSDKHelper", e.getMessage(), true);
        return -2;
      }
    }
  }

  @Override
  public void printProperties() {
    Logs.d("Properties", "qua=" + ClientIdentity.getQua(), true);
    // A new formatter on each call stamps the device's local time in year-month-day
    // hour:minute:second form.
    Logs.d("Properties", "bug_create_time=" + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()), true);
    Logs.d("Properties", "build_fingerprint=" + Build.FINGERPRINT, true);
    Logs.d("Properties", "build_version_release=" + Build.VERSION.RELEASE, true);
    Logs.d("Properties", "build_display=" + Build.DISPLAY, true);
    Logs.d("Properties", "build_serial=" + Build.SERIAL, true);
    Logs.d("Properties", "app_lc=" + ClientIdentity.getLc(), true);
    Logs.d("Properties", "app_lcid=" + ClientIdentity.getLcid(), true);
    Logs.d("Properties", "app_channel_id=" + ChannelReader.resolveChannel(), true);
    Logs.d("Properties", "build_model=" + LogSDKPropsUtils.getDeviceModel(), true);
    Logs.d("Properties", "build_brand=" + LogSDKPropsUtils.getDeviceBrand(), true);
    Logs.d("Properties", "build_manufacturer=" + LogSDKPropsUtils.getDeviceManufacturer(), true);
    Logs.d("Properties", "build_version_sdk_int=" + Build.VERSION.SDK_INT, true);
    Logs.d("Properties", "telephony_device_id=" + DeviceUtils.getDeviceId(), true);
    Logs.d("Properties", "network_type=" + LogSDKPropsUtils.getNetworkType(SdkContext.getContext()), true);
    Logs.d("Properties", "telephony_phone_type=" + LogSDKPropsUtils.getPhoneType(SdkContext.getContext()), true);
    // Logs "NoWifi" when no SSID is returned; the SSID is looked up twice.
    Logs.d("Properties", "wifi_ssid=" + (NetworkUtil.getSsid(SdkContext.getContext()) == null ? "NoWifi" : NetworkUtil.getSsid(SdkContext.getContext())), true);
    // Bytes are divided by 1024 twice and truncated, so 3,221,225,472 bytes prints as 3072MB.
    Logs.d("Properties", "hardware_sd_card_avail=" + LogSDKPropsUtils.getSdcardFreeSpace(SdkContext.getContext()) / 1024 / 1024 + "MB", true);
    Logs.d("Properties", "hardware_sd_card_total=" + LogSDKPropsUtils.getSdcardTotalSpace(SdkContext.getContext()) / 1024 / 1024 + "MB", true);
    // This RAM value and the ROM total below are appended unscaled, with MB added.
    Logs.d("Properties", "hardware_ram_total=" + DeviceChecker.readTotalMemory() + "MB", true);
    Logs.d("Properties", "hardware_ram_avail=" + LogSDKPropsUtils.getDeviceAvailableMemory(SdkContext.getContext()) + "MB", true);
    Logs.d("Properties", "hardware_display_resolution=" + DeviceUtils.getScreenWidth(SdkContext.getContext()) + "*" + DeviceUtils.getScreenHeight(SdkContext.getContext()), true);
    Logs.d("Properties", "hardware_display_density=" + DeviceUtils.getDensity(SdkContext.getContext()) + " DM", true);
    Logs.d("Properties", "hardware_display_density_dpi=" + SdkContext.getContext().getResources().getDisplayMetrics().densityDpi + "DS", true);
    Logs.d("Properties", "hardware_cpu=" + CpuInfoUtils.getCpuInfo(), true);
    Logs.d("Properties", "rom_type=" + Build.MODEL, true);
    Logs.d("Properties", "hardware_rom_avail=" + LogSDKPropsUtils.getDataFreeSpace(SdkContext.getContext()) / 1024 / 1024 + "MB", true);
    Logs.d("Properties", "hardware_rom_total=" + LogSDKPropsUtils.getROMMemery() + "MB", true);
    Logs.d("Properties", "rom_rooted=" + LogSDKPropsUtils.getIsRoot(SdkContext.getContext()), true);
    // A null external storage directory is logged as "sdcard_is_null" instead of a path.
    File sdcard = AppFileUtils.getExternalStorageDir();
    Logs.d("Properties", "sdcard_path=" + (sdcard == null ? "sdcard_is_null" : sdcard.getPath()), true);
    Logs.d("Properties", "wifi_ip_address=" + NetworkUtil.getIpAddress(SdkContext.getContext()), true);
    // This last line makes a network request (to the log SDK's ping address setting, none while it
    // is unset) and blocks like getPingNetworkRetCode, so call printProperties off the main thread.
    Logs.d("Properties", "bugly_getPingNetworkRetCode=" + getPingNetworkRetCode(LogSDKHelper.getPingUrl()), true);
  }
}
