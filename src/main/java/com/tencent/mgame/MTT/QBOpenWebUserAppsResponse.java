/*
 * Response struct with an int result code, a message and a list of QBOpenWebLatestAppInfo, moved
 * through a JCE stream with numbers 0 to 2; a second constructor fills all three at once.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebUserAppsResponse extends JceStruct {



    public QBOpenWebUserAppsResponse()
    {
        resultCode = 0;
        message = "";
        // apps is null after this constructor, and writeTo passes it with number 2 as it is.
        apps = null;
    }

    /**
     * Resets the fields to their defaults, then assigns the arguments; the list is stored by
     * reference, so later changes to arraylist show in apps.
     */
    public QBOpenWebUserAppsResponse(int i, String s, ArrayList<QBOpenWebLatestAppInfo> arraylist)
    {
        resultCode = 0;
        message = "";
        apps = null;
        resultCode = i;
        message = s;
        apps = arraylist;
    }

    public void readFrom(JceInputStream in)
    {
        resultCode = in.read(resultCode, 0, true);
        message = in.readString(1, true);
        // defaultList, holding one default QBOpenWebLatestAppInfo from the static block, is passed
        // here with number 2.
        apps = (ArrayList<QBOpenWebLatestAppInfo>)in.read((Object)defaultList, 2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 1);
        out.write(apps, 2);
    }

    static ArrayList<QBOpenWebLatestAppInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebLatestAppInfo> apps;

    static 
    {
        defaultList = new ArrayList<QBOpenWebLatestAppInfo>();
        QBOpenWebLatestAppInfo qbopenweblatestappinfo = new QBOpenWebLatestAppInfo();
        defaultList.add(qbopenweblatestappinfo);
    }
}
