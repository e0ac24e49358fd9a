package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebAppDescListRsp extends h {



    public QBOpenWebAppDescListRsp()
    {
        resultCode = 0;
        message = "";
        // appDescs stays null until a(e) or a caller sets it.
        appDescs = null;
    }

    public void a(e e1)
    {
        resultCode = e1.a(resultCode, 0, true);
        message = e1.a(1, true);
        appDescs = (ArrayList<QBOpenWebAppDesc>)(ArrayList<QBOpenWebAppDesc>)e1.a((Object)defaultList, 2, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 1);
        g1.a(appDescs, 2);
    }

    static ArrayList<QBOpenWebAppDesc> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebAppDesc> appDescs;

    /**
     * Built once per class: a single default QBOpenWebAppDesc in a list shared by all instances
     * and passed with number 2 in a(e).
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebAppDesc>();
        QBOpenWebAppDesc qbopenwebappdesc = new QBOpenWebAppDesc();
        defaultList.add(qbopenwebappdesc);
    }
}
