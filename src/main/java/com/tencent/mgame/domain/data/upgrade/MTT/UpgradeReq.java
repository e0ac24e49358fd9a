/*
 * Describes an upgrade check request as a JCE struct: a UserBase record on tag 0 followed by
 * numeric and string fields on tags 1 to 6, all optional on read. readFrom lazily creates one
 * shared UserBase sample that tells the stream how to decode tag 0. writeTo mirrors readFrom's tag
 * order and skips only null reference fields. toString prints each field under a label that
 * differs from its Java name.
 */
package com.tencent.mgame.domain.data.upgrade.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.x5gamesdk.tbs.common.MTT.UserBase;

public final class UpgradeReq extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom call rather than when the class loads, then reused by all
     * instances as the type sample for tag 0.
     */
    static UserBase defaultUserBase;
    public int cpuType = 0;
    public int ram = 0;
    public String coreVersion = "";
    public int sdkVersion = 0;
    public String srcQarMd5 = "";
    public UserBase userBase = null;
    public int triggeredType = 0;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultUserBase == null)
            defaultUserBase = new UserBase();
        this.userBase = ((UserBase) jceInputStream.read(defaultUserBase, 0, false));
        this.triggeredType = jceInputStream.read(this.triggeredType, 1, false);
        this.sdkVersion = jceInputStream.read(this.sdkVersion, 2, false);
        this.coreVersion = jceInputStream.readString(3, false);
        this.cpuType = jceInputStream.read(this.cpuType, 4, false);
        this.ram = jceInputStream.read(this.ram, 5, false);
        this.srcQarMd5 = jceInputStream.readString(6, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.userBase != null) {
            jceOutputStream.write(this.userBase, 0);
        }
        // triggeredType, sdkVersion, cpuType and ram are always written, even when they are 0.
        jceOutputStream.write(this.triggeredType, 1);
        jceOutputStream.write(this.sdkVersion, 2);
        if (this.coreVersion != null) {
            jceOutputStream.write(this.coreVersion, 3);
        }
        jceOutputStream.write(this.cpuType, 4);
        jceOutputStream.write(this.ram, 5);
        if (this.srcQarMd5 != null) {
            jceOutputStream.write(this.srcQarMd5, 6);
        }
    }

    @Override
    public String toString() {
        return "UpgradeReq [stUB=" + this.userBase + ", eTriggeredType=" + this.triggeredType + ", iSDKVersion="
                + this.sdkVersion + ", sCoreVersion=" + this.coreVersion + ", eCpuType=" + this.cpuType + ", iRAM="
                + this.ram + ", sSrcQARMd5=" + this.srcQarMd5 + "]";
    }
}
