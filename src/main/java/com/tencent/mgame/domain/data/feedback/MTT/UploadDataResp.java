/*
 * Encodes an upload result as a numeric code on tag 0 and a message on tag 1, both optional on
 * read; resultCode is always written, the message only when it is non-null.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadDataResp extends JceStruct {

    public int resultCode = 0;
    public String resultMessage = "";

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        resultCode = jceInputStream.read(resultCode, 0, false);
        resultMessage = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(final JceOutputStream output) {
        output.write(resultCode, 0);
        if (resultMessage != null) {
            output.write(resultMessage, 1);
        }
    }
}
