/*
 * Static helpers for Wi-Fi details and network settings: they read the current SSID and IPv4
 * address from WifiManager, set the hostname verifier captured at class load as the HTTPS default,
 * and push a Wi-Fi or mobile mode into the shared NetworkUtils instance. Failed Wi-Fi reads are
 * printed and give an empty string.
 */
package com.tencent.x5gamesdk.tbs.common.database;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.mtt.game.base.utils.NetworkUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil
{
	public static String getSsid(Context context)
	{
		WifiManager wifim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Stays empty if the connection info is null or the lookup throws.
		String s = "";
		try
		{
			WifiInfo wifii = wifim.getConnectionInfo();
			if (wifii != null)
			{
				s = wifii.getSSID();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Captured once when the class loads, so installHostnameVerifier sets back the default in
	 * place at that time, even if it was replaced later.
	 */
	private static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public static void installHostnameVerifier()
	{
		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
	}

	public static void updateNetworkMode(String ssid, boolean wifiMode)
	{
		// Wi-Fi mode gives 0 and mobile mode gives 1, passed to updateMode with the SSID.
		int deltaMobileLimit = wifiMode ? 0 : 1;
		NetworkUtils.getInstance().updateMode(ssid, deltaMobileLimit);

		// NetworkUtils keeps both the per-network limit and the current Wi-Fi mode.
		if (NetworkUtils.getInstance() != null)
		{
			NetworkUtils.getInstance().setWifiMode(wifiMode);
		}
	}

	public static String ssid = null;
	
	public static String ipAddress = null;
	
	public static String getIpAddress(Context context)
	{
		WifiManager wifm = null;
		WifiInfo wifii = null;
		try
		{
			wifm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (wifm != null)
		{
			try
			{
				wifii = wifm.getConnectionInfo();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		String ip = "";
		
		if (wifii != null)
		{
			int ipAddr = wifii.getIpAddress();
			
			// the address is stored little-endian, lowest byte first
			ip = (ipAddr & 0xFF) + "." + ((ipAddr >> 8) & 0xFF) + "." + ((ipAddr >> 16) & 0xFF) + "." + (ipAddr >> 24 & 0xFF);
		}
		
		return ip;
	}
}
