/*
 * Holds a title, a list of QBOpenWebFoundPageGameInfo and an int type, moved through a JCE stream
 * with numbers 0, 1 and 2; QBOpenWebFoundPageResponse keeps a list of these.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebFoundPageModuleInfo extends JceStruct {



    public QBOpenWebFoundPageModuleInfo()
    {
        moduleTitle = "";
        // games is null until readFrom runs or a caller sets it, and writeTo passes it with number
        // 1 as it is.
        games = null;
        moduleType = 0;
    }

    public void readFrom(JceInputStream in)
    {
        moduleTitle = in.readString(0, true);
        // defaultList, holding one default game info built in the static block, is passed with
        // number 1.
        games = (ArrayList<QBOpenWebFoundPageGameInfo>)in.read((Object)defaultList, 1, true);
        // moduleType is the only field read with false, yet writeTo always writes it because an int
        // cannot be null.
        moduleType = in.read(moduleType, 2, false);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(moduleTitle, 0);
        out.write(games, 1);
        out.write(moduleType, 2);
    }

    static ArrayList<QBOpenWebFoundPageGameInfo> defaultList;
    static int defaultCount;
    public String moduleTitle;
    public ArrayList<QBOpenWebFoundPageGameInfo> games;
    public int moduleType;

    static 
    {
        defaultList = new ArrayList<QBOpenWebFoundPageGameInfo>();
        QBOpenWebFoundPageGameInfo qbopenwebfoundpagegameinfo = new QBOpenWebFoundPageGameInfo();
        defaultList.add(qbopenwebfoundpagegameinfo);
        defaultCount = 0;
    }
}
