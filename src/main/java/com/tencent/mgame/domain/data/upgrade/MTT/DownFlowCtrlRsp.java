/*
 * Holds a two-field reply, an enabled flag on tag 0 and an interval on tag 1, both optional on
 * read and both always written.
 */
package com.tencent.mgame.domain.data.upgrade.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DownFlowCtrlRsp extends JceStruct implements Cloneable {
    /**
     * Starts true, so a reply without tag 0 decodes as enabled when it is read into a new
     * instance.
     */
    public boolean flowCtrlEnabled = true;
    public int intervalSeconds = 0;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.flowCtrlEnabled = jceInputStream.read(this.flowCtrlEnabled, 0, false);
        this.intervalSeconds = jceInputStream.read(this.intervalSeconds, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.flowCtrlEnabled, 0);
        jceOutputStream.write(this.intervalSeconds, 1);
    }
}
