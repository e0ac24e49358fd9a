/*
 * Gives the WUP client its host-side configuration, identity, key and stat hooks, with answers
 * backed by SettingsManager, GuidManager, KeyProvider and WupServerConfigs. Config access works
 * only for specific keys: the encryption-type key for ints, the expiry key for booleans, and keys
 * prefixed wup_server_avail_time_ for longs. Setters ignore other keys, and getters answer them
 * with -1 or false. The request, response and data-report hooks do nothing.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import android.text.TextUtils;

import com.tencent.x5gamesdk.common.utils.StringUtils;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.proxy.IWUPClientProxy;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.core.KeyProvider;
import com.tencent.x5gamesdk.tbs.common.database.ClientIdentity;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.tbs.common.pageload.StatCollector;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.util.HashMap;

public class WupRequestCallback implements IWUPClientProxy {

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
    }

    @Override
    public void setIntConfig(String domainName, int packageSize) {
        if (StringUtils.isStringEqual(domainName, "WUP_CONFIG_ENCRYPT_TYPE")) {
            // The value is narrowed to a byte, so only its low 8 bits are stored; for example, 258
            // is saved as 2.
            byte encryptType = (byte) packageSize;
            SettingsManager.getInstance(SdkContext.getContext()).setWupEncryptType(encryptType);
        }
    }

    @Override
    public void onRequest(WUPRequestBase request) {

    }

    @Override
    public boolean getBooleanConfig(String domainName) {
        if (StringUtils.isStringEqual(domainName, "WUP_LAST_MODIFY_ENCRYPT_EXPIRED")) {
            return SettingsManager.getInstance(SdkContext.getContext()).isWupLastModifyEncryptExpired();
        }
        return false;
    }

    @Override
    public void reportData(String info, HashMap map) {
    }

    @Override
    public void reportStat(String wuptype) {
        StatCollector.getInstance().addStat(wuptype);
    }

    @Override
    public void setLongConfig(String domainName, long packageSize) {
        // Each key is stored under its full name, so every server gets its own availability time;
        // keys without the prefix are silently dropped.
        if (TextUtils.isEmpty(domainName) || !domainName.startsWith("wup_server_avail_time_"))
            return;
        SettingsManager.getInstance(SdkContext.getContext()).setServerAvailTime(domainName, packageSize);
    }

    @Override
    public String getGuid() {
        String guid = null;
        // An empty GUID, or any GUID while the feature is disabled, is reported as null rather
        // than as an empty string.
        if (GuidManager.isGuidEnabled() && null != GuidManager.getInstance().getGuid() && GuidManager.getInstance().getGuid().length() > 0) {
            guid = GuidManager.getInstance().getGuid();
        }
        return guid;
    }

    @Override
    public int getIntConfig(String domainName) {
        if (StringUtils.isStringEqual(domainName, "WUP_CONFIG_ENCRYPT_TYPE")) {
            return (int) SettingsManager.getInstance(SdkContext.getContext()).getWupEncryptType();
        }
        return -1;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getDeviceInfo() {
        return ClientIdentity.getDeviceInfo();
    }

    @Override
    public byte[] getKey() {
        byte[] key = KeyProvider.getInstance().getKey();
        return key;
    }

	@Override
	public long getLongConfig(String domainName) {
		// The double negation means the stored time is read only for a non-empty key with the
		// avail-time prefix, matching what setLongConfig accepts; every other key gets -1.
		if (!(TextUtils.isEmpty(domainName) || !domainName.startsWith("wup_server_avail_time_")))
			return SettingsManager.getInstance(SdkContext.getContext()).getServerAvailTime(domainName);
		return -1;
	}

    @Override
    public String getWupProxyAddress() {
        return WupServerConfigs.getWupProxyAddress();
    }


    @Override
    public String getNextWupProxyAddress(String key) {
        // WupServerConfigs applies the same forced-address and settings priority here as for the
        // first address, and only then falls back to the server list.
        return WupServerConfigs.getNextWupProxyAddress(key);
    }

}
