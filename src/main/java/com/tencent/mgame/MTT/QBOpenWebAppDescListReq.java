package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebAppDescListReq extends JceStruct {



    /**
     * appIds starts null and stays null until readFrom runs or a caller assigns it.
     */
    public QBOpenWebAppDescListReq()
    {
        appIds = null;
        requestKey = "";
    }

    public void readFrom(JceInputStream in)
    {
        appIds = (ArrayList<String>)in.read((Object)defaultList, 0, true);
        requestKey = in.readString(1, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appIds, 0);
        out.write(requestKey, 1);
    }

    static ArrayList<String> defaultList;
    public ArrayList<String> appIds;
    public String requestKey;

    /**
     * A one-element list shared by all instances and passed in readFrom.
     */
    static 
    {
        defaultList = new ArrayList<String>();
        defaultList.add("");
    }
}
