/*
 * Supplies app identity values to the TBS library through its j interface. Most getters read
 * AppInitializer's static fields each time they are called, so a change to those fields shows up
 * in later calls. b returns a fixed code and h returns an empty string.
 */
package com.tencent.mgame;

final class TbsConfigProvider implements com.tencent.tbs.common.a.j {
    TbsConfigProvider() {
    }

    @Override
    public byte a() {
        return (byte) 1;
    }

    @Override
    public String b() {
        return "036507";
    }

    @Override
    public String c() {
        return AppInitializer.extraCode;
    }

    @Override
    public String d() {
        return AppInitializer.appId;
    }

    @Override
    public String e() {
        return AppInitializer.channelCode;
    }

    @Override
    public String f() {
        return AppInitializer.productCode;
    }

    @Override
    public String g() {
        return AppInitializer.userGuid;
    }

    @Override
    public String h() {
        return "";
    }

    @Override
    public boolean i() {
        return AppInitializer.debugEnabled;
    }
}
