/*
 * One object implements the file, crypto, stat, context, log, signature, device, config and
 * network services that GameServiceFactory hands out. Most calls are forwarded to a static utility
 * or manager of the bundled SDK. Anything that needs a Context goes through getApplicationContext,
 * which reads the SDK-wide context. doStat feeds both the SDK's StatCollector and an optional
 * StatReporter installed through the static setStatReporter, and the host signature is built once
 * and cached.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.content.pm.Signature;

import com.tencent.mtt.game.base.api.ConfigService;
import com.tencent.mtt.game.base.api.ContextService;
import com.tencent.mtt.game.base.api.CryptoService;
import com.tencent.mtt.game.base.api.DeviceInfoService;
import com.tencent.mtt.game.base.api.FileService;
import com.tencent.mtt.game.base.api.LogService;
import com.tencent.mtt.game.base.api.NameValuePair;
import com.tencent.mtt.game.base.api.NetworkService;
import com.tencent.mtt.game.base.api.SignatureService;
import com.tencent.mtt.game.base.api.StatService;
import com.tencent.x5gamesdk.common.utils.LinuxToolsJni;
import com.tencent.x5gamesdk.common.utils.PackageUtils;
import com.tencent.x5gamesdk.tbs.common.database.ByteCipher;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.mtt.log.access.Logs;
import com.tencent.x5gamesdk.common.utils.Md5Utils;
import com.tencent.x5gamesdk.SdkContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkHostImpl implements FileService, CryptoService, StatService, ContextService, LogService,
		SignatureService, DeviceInfoService, ConfigService, NetworkService {
	private static SdkHostImpl instance = null;
	/**
	 * This field is static, so one reporter serves the whole process. It stays null until
	 * setStatReporter is called, and until then doStat skips the extra report.
	 */
	private static StatReporter statReporter = null;
	private static Signature signature = null;

	private SdkHostImpl() {
	}

	/**
	 * Created on the first call and shared afterwards. GameServiceFactory returns this same object
	 * for nine service types.
	 */
	public static SdkHostImpl getInstance() {
		if (null == instance) {
			instance = new SdkHostImpl();
		}
		return instance;
	}

	public static void setStatReporter(StatReporter reporter) {
		statReporter = reporter;
	}

	@Override
	public byte[] encodeBytes(byte[] bytes) {
		// A null input short-circuits to null here, while decodeBytes hands its input to HashUtils
		// as given.
		return null != bytes ? com.tencent.mtt.game.base.utils.HashUtils.encode(bytes) : null;
	}

	@Override
	public long getFreeSpace(Context context) {
		return com.tencent.x5gamesdk.common.utils.FileUtils.getFreeSpace(context);
	}

	@Override
	public String hashFile(File file) {
		return Md5Utils.computeMd5(file);
	}

	@Override
	public String decodeWithKey(byte[] data, byte[] key) {
		// A new ByteCipher is made for each call.
		return new ByteCipher().decryptToString(data, key);
	}

	@Override
	public void chmod(File destFile, String permission) {
		// The native helper gets the file's absolute path and the permission string exactly as
		// passed.
		new LinuxToolsJni().Chmod(destFile.getAbsolutePath(), permission);
	}

	@Override
	public void statAction(String action) {
		// Stats are recorded only when an application context is available; the context itself is
		// not passed on.
		if (null != getApplicationContext()) {
			com.tencent.x5gamesdk.tbs.common.pageload.StatCollector.getInstance().addStat(action);
		}
	}

	@Override
	public void log(String tag, String msg) {
		Logs.d(tag, msg);
	}

	@Override
	public void doStat(String eventId, List params, boolean realTime) {
		// Copies the name/value pairs into a map and sends it to the StatCollector. If a reporter
		// is set, it also sends a separate copy to the reporter under the task name "MGame".
		// Nothing is recorded without an application context.
		Logs.d("QBGameStat", "doStat eventName:" + eventId + " params:"
				+ params);
		Context context = getApplicationContext();
		if (null != context) {
			Map map = new HashMap();
			// When a name repeats, only its last value is kept: (a,1),(a,2) gives {a=2}.
			for (Iterator it = params.iterator(); it.hasNext();) {
				NameValuePair pair = (NameValuePair) it.next();
				map.put(pair.name, pair.value);
			}
			// A second map is used so the reporter does not share the map object given to the
			// StatCollector.
			Map reportMap = new HashMap();
			reportMap.putAll(map);
			com.tencent.x5gamesdk.tbs.common.pageload.StatCollector.getInstance().userAction(eventId, map, true);
			if (null != statReporter) {
				statReporter.report("MGame", eventId, reportMap);
			}
		}
	}

	@Override
	public void processJson(JSONObject referer, JSONObject data) {
		// do nothing
	}

	@Override
	public boolean copyFile(File src, File dest) {
		return com.tencent.x5gamesdk.common.utils.FileUtils.copy(src, dest);
	}

	@Override
	public Context getApplicationContext() {
		// Every context-dependent method in this class gets its context here.
		return SdkContext.getContext().getApplicationContext();
	}

	@Override
	public File getStorageDir(Context ctx) {
		return com.tencent.x5gamesdk.common.utils.FileUtils.getStorageDir(ctx);
	}

	@Override
	public String hashString(String value) {
		return Md5Utils.computeMd5(value);
	}

	@Override
	public boolean deleteFile(File file) {
		return com.tencent.x5gamesdk.common.utils.FileUtils.delete(file);
	}

	@Override
	public byte[] decodeBytes(byte[] bytes) {
		return com.tencent.mtt.game.base.utils.HashUtils.decode(bytes);
	}

	@Override
	public int getQualityLevel() {
		// The proxy mode setting is read as the quality level, and anything out of range is
		// clamped to 0. For example, 5 or -1 becomes 0, while 2 is kept.
		int quality = com.tencent.x5gamesdk.tbs.common.settings.SettingsManager.getInstance(getApplicationContext()).getProxyMode();
		// only levels 0..2 are valid
		if (quality > 2 || quality < 0) {
			quality = 0;
		}
		return quality;
	}

	@Override
	public OutputStream openOutputStream(File file) throws IOException {
		return com.tencent.x5gamesdk.common.utils.FileUtils.openOutputStream(file);
	}

	@Override
	public String toHexString(byte[] bytes) {
		return com.tencent.x5gamesdk.common.utils.ByteUtils.toHex(bytes);
	}

	@Override
	public void initNetworkState(Context context) {
		com.tencent.mtt.game.base.utils.NetworkUtils.init(context);
	}

	@Override
	public Signature[] getApkSignatures(String path) {
		return PackageUtils.getApkSignatures(path);
	}

	@Override
	public InputStream openInputStream(File file) throws IOException {
		return com.tencent.x5gamesdk.common.utils.FileUtils.openInputStream(file);
	}

	@Override
	public String getClientInfo() {
		return com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.getClientInfo();
	}

	@Override
	public String formatUrl(String url) {
		return UrlUtils.formatUrl(url);
	}

	@Override
	public void sdkLog(String msg) {
		// This goes to the host logger from LoggerHolder, whereas log() writes through Logs.d.
		com.tencent.h5game.sdk.host.LoggerHolder.getLogger().log(msg);
	}

	/** No ad server is known to the game library, so games are told they may not show ads. */
	@Override
	public boolean isAdSupported() {
		return false;
	}

	@Override
	public boolean isFeatureEnabled() {
		Context ctx = getApplicationContext();
		// True only when both settings flags are on; the second flag is read only if the first is
		// set.
		return com.tencent.x5gamesdk.tbs.common.settings.SettingsManager.getInstance(ctx).isFlagB()
				&& com.tencent.x5gamesdk.tbs.common.settings.SettingsManager.getInstance(ctx).isFlagQ();
	}

	@Override
	public boolean fileExists(File file) {
		return com.tencent.x5gamesdk.common.utils.FileUtils.exists(file);
	}

	@Override
	public String getGuid() {
		return com.tencent.x5gamesdk.tbs.common.guid.GuidManager.getInstance().getGuid();
	}

	@Override
	public String readFileAsString(File file) {
		ByteBuffer buffer = com.tencent.x5gamesdk.common.utils.FileUtils.readAll(file);
		// Only the bytes up to the buffer's position become text, decoded with the platform
		// default charset. With position 10, for example, 10 bytes are used whatever the buffer's
		// capacity.
		return new String(buffer.array(), 0, buffer.position());
	}

	@Override
	public Signature getHostSignature() {
		// Built from the fixed string constant on first use and reused afterwards.
		// android.content.pm.Signature takes its bytes in hex text form.
		if (signature == null) {
			signature = new Signature(
					"30820257308201c0a00302010202044e9d598c300d06092a864886f70d01010505003070310b30090603550406130238363110300e060355040813075369436875616e3110300e060355040713074368656e6744753110300e060355040a130754656e63656e743110300e060355040b130754656e63656e743119301706035504031310506c7567696e20515142726f77736572301e170d3131313031383130343834345a170d3431313031303130343834345a3070310b30090603550406130238363110300e060355040813075369436875616e3110300e060355040713074368656e6744753110300e060355040a130754656e63656e743110300e060355040b130754656e63656e743119301706035504031310506c7567696e20515142726f7773657230819f300d06092a864886f70d010101050003818d00308189028181008c48633deb6c0f4876ec16f8955ee0b773f320d3aa3e7339f0469e40730d0251d1d26c85fd5e39ddc8ecca5a98c1493ce52c9fb1bda6b3e015ccf71a8ebb0817f60c4c523269ecd0afdef21c9faf862bc69bbb8df6e88376f9f87f0139e323b73dc1b59172de5a2789f1895a3cc65d784ad3dd0919231d90f8f19c778698d1210203010001300d06092a864886f70d010105050003818100210e39580e198469e63f6fc43557295c94ebb60f0a4c81b3c15749b69f85ad8d9a0ef006137c5a1f624cc535fa30d54052477a9246266973f09b3189818a77f7a1039de32b74777e2838c4c5f81b2198531f3cf8a0b4a4fecbaf9ee3536e1b15dee7f28e389e2aff656afa6f4bb408f1910c75180250be64b720a1179df64b20");
		}
		return signature;
	}

	@Override
	public void init() {
		// do nothing
	}

	@Override
	public float getDensity() {
		// Density and screen size are read from the application context on every call; nothing is
		// cached.
		return com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getDensity(getApplicationContext());
	}

	@Override
	public int getScreenWidth() {
		return com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getScreenWidth(getApplicationContext());
	}

	@Override
	public int getScreenHeight() {
		return com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getScreenHeight(getApplicationContext());
	}

	@Override
	public int getApiLevel() {
		return com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getSdkLevel();
	}

	@Override
	public boolean isNetworkConnected() {
		return com.tencent.mtt.game.base.utils.NetworkUtils.isConnected();
	}

	@Override
	public boolean isWifiConnected() {
		return com.tencent.mtt.game.base.utils.NetworkUtils.isWifi();
	}

	@Override
	public boolean isMobileConnected() {
		return com.tencent.mtt.game.base.utils.NetworkUtils.isMobile();
	}

	@Override
	public boolean isLowSpeedNetwork() {
		return com.tencent.mtt.game.base.utils.NetworkUtils.isLowSpeed();
	}

	@Override
	public boolean isLowBandwidth() {
		// Answers from the same NetworkUtils check as isLowSpeedNetwork, so the two always agree.
		return com.tencent.mtt.game.base.utils.NetworkUtils.isLowSpeed();
	}

	@Override
	public boolean isSdkLogEnabled() {
		return com.tencent.h5game.sdk.host.LoggerHolder.getLogger().isEnabled();
	}
}
