/*
 * Moves nine toast message fields between this object and a JCE stream: readFrom reads each of
 * them with true, and writeTo writes each of them with no null check, including extras, which the
 * constructor leaves null.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenToastMsgInfo extends JceStruct {



    public QBOpenToastMsgInfo()
    {
        appId = "";
        toastType = 0;
        extras = null;
        title = "";
        content = "";
        iconUrl = "";
        duration = 0;
        priority = 0;
        actionUrl = "";
    }

    /**
     * Each field is taken with its own number, 0 to 8. writeTo below must keep the same number for
     * each field.
     */
    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        toastType = in.read(toastType, 1, true);
        // defaultList, a one-element list holding an empty string built in the static block, is
        // passed here with number 2, and the result is cast to ArrayList<String>.
        extras = (ArrayList<String>)in.read((Object)defaultList, 2, true);
        title = in.readString(3, true);
        content = in.readString(4, true);
        iconUrl = in.readString(5, true);
        duration = in.read(duration, 6, true);
        priority = in.read(priority, 7, true);
        actionUrl = in.readString(8, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(toastType, 1);
        // extras is null after the no-argument constructor unless readFrom or a caller has set it,
        // and no null check guards this write.
        out.write(extras, 2);
        out.write(title, 3);
        out.write(content, 4);
        out.write(iconUrl, 5);
        out.write(duration, 6);
        out.write(priority, 7);
        out.write(actionUrl, 8);
    }

    static int defaultInt;
    static ArrayList<String> defaultList;
    static int defaultLevel;
    static int defaultDuration;
    public String appId;
    public int toastType;
    public ArrayList<String> extras;
    public String title;
    public String content;
    public String iconUrl;
    public int duration;
    public int priority;
    public String actionUrl;

    /**
     * Runs once when the class loads, filling the shared defaultList with one empty string before
     * any readFrom can use it.
     */
    static 
    {
        defaultInt = 0;
        defaultList = new ArrayList<String>();
        defaultList.add("");
        defaultLevel = 0;
        defaultDuration = 0;
    }
}
