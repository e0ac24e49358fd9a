/*
 * Encodes a user record in JCE tagged form, with userId on required tag 0 followed by the optional
 * name, avatar URL and token on tags 1 to 3.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct {
    public String avatarUrl = "";
    public String token = "";
    public String userId = "";
    public String userName = "";

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.userId = jceInputStream.readString(0, true);
        this.userName = jceInputStream.readString(1, false);
        this.avatarUrl = jceInputStream.readString(2, false);
        this.token = jceInputStream.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // userId goes out without a null check, matching its required tag on read; the other three
        // fields are skipped when null.
        jceOutputStream.write(this.userId, 0);
        if (this.userName != null)
            jceOutputStream.write(this.userName, 1);
        if (this.avatarUrl != null)
            jceOutputStream.write(this.avatarUrl, 2);
        if (this.token != null)
            jceOutputStream.write(this.token, 3);
    }
}
