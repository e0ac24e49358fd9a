/*
 * Carries an app key, a package name, an on/off flag and a limit as a JCE struct; tags 0 to 2 are
 * required on read, tag 3 is optional, and writeTo emits all four unconditionally.
 */
package com.tencent.mgame.domain.data.upgrade.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DownFlowCtrlReq extends JceStruct implements Cloneable {
    public String appKey = "";
    public boolean enabled = false;
    public int flowLimit = 0;
    public String packageName = "";

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.appKey = jceInputStream.readString(0, true);
        this.packageName = jceInputStream.readString(1, true);
        this.enabled = jceInputStream.read(this.enabled, 2, true);
        // Passing the current flowLimit as the fallback keeps its value when tag 3 is absent from
        // the input.
        this.flowLimit = jceInputStream.read(this.flowLimit, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appKey, 0);
        jceOutputStream.write(this.packageName, 1);
        jceOutputStream.write(this.enabled, 2);
        jceOutputStream.write(this.flowLimit, 3);
    }
}
