package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebFoundPageModuleInfo extends h {



    public QBOpenWebFoundPageModuleInfo()
    {
        moduleTitle = "";
        games = null;
        moduleType = 0;
    }

    public void a(e e1)
    {
        moduleTitle = e1.a(0, true);
        games = (ArrayList<QBOpenWebFoundPageGameInfo>)(ArrayList<QBOpenWebFoundPageGameInfo>)e1.a((Object)defaultList, 1, true);
        // moduleType is the only field read with false, yet a(g) always writes it because an int
        // cannot be null.
        moduleType = e1.a(moduleType, 2, false);
    }

    public void a(g g1)
    {
        g1.a(moduleTitle, 0);
        g1.a(games, 1);
        g1.a(moduleType, 2);
    }

    static ArrayList<QBOpenWebFoundPageGameInfo> defaultList;
    static int defaultCount;
    public String moduleTitle;
    public ArrayList<QBOpenWebFoundPageGameInfo> games;
    public int moduleType;

    /**
     * defaultList holds one empty game entry and is shared by all instances.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebFoundPageGameInfo>();
        QBOpenWebFoundPageGameInfo qbopenwebfoundpagegameinfo = new QBOpenWebFoundPageGameInfo();
        defaultList.add(qbopenwebfoundpagegameinfo);
        defaultCount = 0;
    }
}
