/*
 * Response struct with an int result code, a message, the search key and a list of
 * QBOpenWebSearchAppInfo, read with true and written in number order 0 to 3.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebSearchAppRsp extends JceStruct
{

    public QBOpenWebSearchAppRsp()
    {
        resultCode = 0;
        message = "";
        searchKey = "";
        // apps is null until readFrom runs or a caller sets it, and writeTo passes it with number
        // 3 as it is.
        apps = null;
    }

    public void readFrom(JceInputStream e)
    {
        resultCode = e.read(resultCode, 0, true);
        message = e.readString(1, true);
        searchKey = e.readString(2, true);
        // defaultList, holding one default search app info built in the static block, is passed
        // with number 3.
        apps = (ArrayList<QBOpenWebSearchAppInfo>)e.read((Object)defaultList, 3, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 1);
        out.write(searchKey, 2);
        out.write(apps, 3);
    }

    static ArrayList<QBOpenWebSearchAppInfo> defaultList;
    public int resultCode;
    public String message;
    public String searchKey;
    public ArrayList<QBOpenWebSearchAppInfo> apps;

    static 
    {
        defaultList = new ArrayList<QBOpenWebSearchAppInfo>();
        QBOpenWebSearchAppInfo qbopenwebsearchappinfo = new QBOpenWebSearchAppInfo();
        defaultList.add(qbopenwebsearchappinfo);
    }
}
