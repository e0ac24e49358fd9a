package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebPopularAppsResponse extends JceStruct {



    public QBOpenWebPopularAppsResponse()
    {
        resultCode = 0;
        message = "";
        // apps is null until readFrom or a caller sets it.
        apps = null;
    }

    public void readFrom(JceInputStream in)
    {
        resultCode = in.read(resultCode, 0, true);
        message = in.readString(1, true);
        apps = (ArrayList<QBOpenWebPopularAppInfo>)in.read((Object)defaultList, 2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 1);
        out.write(apps, 2);
    }

    static ArrayList<QBOpenWebPopularAppInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebPopularAppInfo> apps;

    /**
     * Shared list holding one empty QBOpenWebPopularAppInfo. It is created once and passed with
     * number 2 whenever readFrom reads apps.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebPopularAppInfo>();
        QBOpenWebPopularAppInfo qbopenwebpopularappinfo = new QBOpenWebPopularAppInfo();
        defaultList.add(qbopenwebpopularappinfo);
    }
}
