/*
 * Carries one message record in JCE tagged form on tags 0 to 12, with msgId, timestamp and
 * sequence read as required and everything else optional. The three static one-element lists exist
 * only to show the stream reader in readFrom that tags 5, 6 and 12 hold lists of strings. They are
 * built once in the static block and shared by all instances. writeTo mirrors readFrom tag for
 * tag, skipping null reference fields but always writing timestamp, sequence and msgType.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MsgInfo extends JceStruct {

    /**
     * Each default list holds one empty string so that its element type is visible to the reader;
     * this class never writes them out, and because every instance shares them, changing their
     * contents would change how every instance decodes those tags.
     */
    static ArrayList defaultStringList = new ArrayList();
    static ArrayList defaultGroupList;
    static ArrayList defaultKeyList;
    static {
        defaultStringList.add("");

        defaultGroupList = new ArrayList();
        defaultGroupList.add("");

        defaultKeyList = new ArrayList();
        defaultKeyList.add("");
    }

    public String msgId = "";
    public long   timestamp = 0;
    public long   sequence = 0;
    public String sender = "";
    public String receiver = "";
    /**
     * The three list fields start null, unlike the string fields, so a new instance leaves tags 5,
     * 6 and 12 out when written.
     */
    public ArrayList attachments = null;
    public ArrayList tags = null;
    public String title = "";
    public String body = "";
    public String url = "";
    public String extra = "";
    public int msgType = 0;
    public ArrayList keys = null;

    public MsgInfo() {
    }

    public MsgInfo(final String msgId, final long timestamp, final long sequence, final String sender, final String receiver, final ArrayList attachments,
            final ArrayList tags, final String title, final String body, final String url, final String extra, final int msgType, final ArrayList keys) {
        this.msgId = msgId;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.sender = sender;
        this.receiver = receiver;
        this.attachments = attachments;
        this.tags = tags;
        this.title = title;
        this.body = body;
        this.url = url;
        this.extra = extra;
        this.msgType = msgType;
        this.keys = keys;
    }

    @Override
	public void readFrom(JceInputStream jceInputStream) {
        msgId = jceInputStream.readString(0, true);
        timestamp = jceInputStream.read(timestamp, 1, true);
        sequence = jceInputStream.read(sequence, 2, true);
        sender = jceInputStream.readString(3, false);
        receiver = jceInputStream.readString(4, false);
        attachments = (ArrayList) jceInputStream.read((Object) defaultStringList, 5, false);
        tags = (ArrayList) jceInputStream.read((Object) defaultGroupList, 6, false);
        title = jceInputStream.readString(7, false);
        body = jceInputStream.readString(8, false);
        url = jceInputStream.readString(9, false);
        extra = jceInputStream.readString(10, false);
        msgType = jceInputStream.read(msgType, 11, false);
        keys = (ArrayList) jceInputStream.read((Object) defaultKeyList, 12, false);
    }

    @Override
	public void writeTo(JceOutputStream output) {
        output.write(msgId, 0);
        output.write(timestamp, 1);
        output.write(sequence, 2);
        if (sender != null) {
            output.write(sender, 3);
        }
        if (receiver != null) {
            output.write(receiver, 4);
        }
        if (attachments != null) {
            output.write(attachments, 5);
        }
        if (tags != null) {
            output.write(tags, 6);
        }
        if (title != null) {
            output.write(title, 7);
        }
        if (body != null) {
            output.write(body, 8);
        }
        if (url != null) {
            output.write(url, 9);
        }
        if (extra != null) {
            output.write(extra, 10);
        }
        // msgType is written even when it is 0, so the output always carries tag 11.
        output.write(msgType, 11);
        if (keys != null) {
            output.write(keys, 12);
        }
    }
}
