package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebAppDescListRsp extends JceStruct {



    public QBOpenWebAppDescListRsp()
    {
        resultCode = 0;
        message = "";
        // appDescs stays null until readFrom or a caller sets it.
        appDescs = null;
    }

    public void readFrom(JceInputStream in)
    {
        resultCode = in.read(resultCode, 0, true);
        message = in.readString(1, true);
        appDescs = (ArrayList<QBOpenWebAppDesc>)in.read((Object)defaultList, 2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 1);
        out.write(appDescs, 2);
    }

    static ArrayList<QBOpenWebAppDesc> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebAppDesc> appDescs;

    /**
     * Built once per class: a single default QBOpenWebAppDesc in a list shared by all instances
     * and passed with number 2 in readFrom.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebAppDesc>();
        QBOpenWebAppDesc qbopenwebappdesc = new QBOpenWebAppDesc();
        defaultList.add(qbopenwebappdesc);
    }
}
