package com.tencent.mgame.app.startup;

import com.tencent.x5gamesdk.tbs.common.a.ad;
import com.tencent.x5gamesdk.tbs.common.a.j;

/**
 * Supplies fixed values to the SDK. The AppBootstrap statics are read on each call, so later
 * changes to them show through.
 */
final class SdkInfoProvider implements j {
	@Override
	public byte a() {
		return 1;
	}

	@Override
	public String b() {
		return "036507";
	}

	@Override
	public String c() {
		return ad.aa();
	}

	@Override
	public String d() {
		return AppBootstrap.statsAppId;
	}

	@Override
	public String e() {
		return AppBootstrap.statsTypeB;
	}

	@Override
	public String f() {
		return AppBootstrap.statsTypeA;
	}

	@Override
	public String g() {
		return AppBootstrap.extraInfo;
	}

	@Override
	public String h() {
		return "";
	}

	@Override
	public boolean i() {
		return AppBootstrap.debugMode;
	}
}
