/*
 * Builds a UserBase for requests by filling groups of fields chosen by a bit mask. collectUserInfo
 * tests each bit and calls the matching filler. Each filler catches every Exception, so a failure
 * stops that group at the failing field while the other groups still run.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.app.startup.ChannelReader;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.tbs.common.MTT.UserBase;

public class UserInfoCollector {

	/**
	 * 根据请求位图获取相应信息. 1 --> 账号信息, 2 --> 终端信息, 4 --> 网络信息, 0x10 --> 手机信息
	 */
	public static UserBase collectUserInfo(int e_mask) {
		UserBase stUserBase = new UserBase();
		// Bits 1, 2, 4 and 0x10 are tested, and 8 and higher bits are ignored. Example: mask 0x17
		// fills all four groups, and mask 5 fills account and network only.
		if ((e_mask & 1) == 1) {
			fillAccountInfo(stUserBase);
		}
		if ((e_mask & 2) == 2) {
			fillDeviceInfo(stUserBase);
		}
		if ((e_mask & 4) == 4) {
			fillNetworkInfo(stUserBase);
		}
		if ((e_mask & 0x10) == 0x10) {
			fillPhoneInfo(stUserBase);
		}
		return stUserBase;
	}

	/**
	 * 设置UserBase中的账号信息.
	 */
	private static void fillAccountInfo(UserBase userBase) {
		try {
			userBase.guid = com.tencent.x5gamesdk.tbs.common.guid.GuidManager.getInstance().getGuidBytes();
			AccountInfo info = AccountManager.getInstance(MgameApplication.sContext).getCurrentAccount();
			// With no current account, uin is set to an empty string.
			userBase.uin = info != null? info.uin: "";
		} catch (Exception e) {
		}
	}

	/**
	 * 设置UserBase中的终端信息.
	 */
	private static void fillDeviceInfo(UserBase userBase) {
		try {
			userBase.lc = com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.getLc().trim();
			userBase.qua = com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.getQua();
			// platform is set only after lc and qua succeed. channel is the asset value from
			// resolveChannel, and rawChannel is the file-backed value from getChannel.
			userBase.platform = 2;
			userBase.channel = ChannelReader.resolveChannel();
			userBase.rawChannel = ChannelReader.getChannel();
		} catch (Exception e) {
		}
	}

	/**
	 * 设置UserBase中的网络信息.
	 */
	private static void fillNetworkInfo(UserBase userBase) {
		try {
			byte[] macAddr = com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getMacBytes();
			// A null MAC result leaves mac at its default instead of overwriting it.
			if (macAddr != null) {
				userBase.mac = macAddr;
			}
			userBase.apn = com.tencent.mtt.game.base.utils.NetworkUtils.getApnName(com.tencent.mtt.game.base.utils.NetworkUtils.getApnType());
		} catch (Exception e) {
		}
	}

	/**
	 * 设置UserBase中的手机信息.
	 */
	private static void fillPhoneInfo(UserBase userBase) {
		try {
			userBase.imei = com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getImei(MgameApplication.sContext);
			userBase.imsi = com.tencent.x5gamesdk.tbs.common.database.DeviceUtils.getImsi(MgameApplication.sContext);
		} catch (Exception e) {
		}
	}

}
