/*
 * Builds upgrade-check requests to the upgrade service, and offers a helper that shows the upgrade
 * dialog on the main thread. One lazily created instance is shared. checkUpgrade and
 * checkUpgradeSilently differ only in the trigger value and the request type byte. Both wrap the
 * caller's ValueCallback in an UpgradeCallback tied to this manager.
 */
package com.tencent.mgame.domain.feature;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeReq;
import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.util.DeviceChecker;
import com.tencent.x5gamesdk.tbs.common.setting.TbsSettings;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.x5gamesdk.tbs.common.wup.WUPRequest;
import com.tencent.x5gamesdk.tbs.common.wup.WupRequestUtils;

public class UpgradeManager {
	public static final String TAG = UpgradeManager.class.getSimpleName();

	final byte typeNormal = 1;
	final byte typeForced = 2;
	final byte typeManual = 3;
	UpgradeRsp latestRsp = null;

	private static UpgradeManager instance = null;

	/**
	 * synchronized, so that threads racing on the first call still get a single instance.
	 */
	public static synchronized UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	private UpgradeManager() {

	}

	/**
	 * Fills the UpgradeReq with user info from UserInfoCollector, the trigger, cpuType 1, the core
	 * version, the SDK level and the total memory.
	 */
	private WUPRequest buildRequest(int triggeredType, byte type, ValueCallback callback) {
		WUPRequest request = new WUPRequest("upgrade", "upgrade");
		UpgradeReq upgradeReq = new UpgradeReq();
		upgradeReq.userBase = UserInfoCollector.collectUserInfo(7);
		upgradeReq.triggeredType = triggeredType;
		upgradeReq.cpuType = 1;
		upgradeReq.coreVersion = TbsSettings.getInstance().getCoreVersion();
		upgradeReq.sdkVersion = DeviceUtils.getSdkLevel();
		upgradeReq.ram = DeviceChecker.getTotalMemory();
		request.put("upgradeReq", upgradeReq);
		request.setType(type);
		request.setCallback(new UpgradeCallback(this, callback));

		return request;
	}

	/**
	 * A user-started check, sent with trigger 1 and type 3.
	 */
	public void checkUpgrade(ValueCallback callback) {
		WUPRequest request = buildRequest(1, typeManual, callback);
		WupRequestUtils.isWupRequestValid(request);
	}

	/**
	 * A background check, sent with trigger 0 and type 1.
	 */
	public void checkUpgradeSilently(ValueCallback callback) {
		WUPRequest request = buildRequest(0, typeNormal, callback);
		WupRequestUtils.isWupRequestValid(request);
	}

	/**
	 * Posts to a Handler on the main looper, so it may be called from any thread, and
	 * UpgradeDialogTask runs on the main thread.
	 */
	public static void showUpgradeDialog(Activity activity, final UpgradeRsp upgradeRsp) {
		(new Handler(Looper.getMainLooper())).post(new UpgradeDialogTask(upgradeRsp, activity));
	}
}
