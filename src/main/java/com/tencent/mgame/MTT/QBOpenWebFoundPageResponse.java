package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebFoundPageResponse extends h {



    public QBOpenWebFoundPageResponse()
    {
        resultCode = 0;
        message = "";
        // modules stays null until a(e) or a caller fills it. a(g) passes it on as it is.
        modules = null;
    }

    public void a(e e1)
    {
        resultCode = e1.a(resultCode, 0, true);
        message = e1.a(1, true);
        modules = (ArrayList<QBOpenWebFoundPageModuleInfo>)(ArrayList<QBOpenWebFoundPageModuleInfo>)e1.a((Object)defaultList, 2, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 1);
        g1.a(modules, 2);
    }

    static ArrayList<QBOpenWebFoundPageModuleInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebFoundPageModuleInfo> modules;

    /**
     * A single default module info is placed in the shared list once, when the class loads.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebFoundPageModuleInfo>();
        QBOpenWebFoundPageModuleInfo qbopenwebfoundpagemoduleinfo = new QBOpenWebFoundPageModuleInfo();
        defaultList.add(qbopenwebfoundpagemoduleinfo);
    }
}
