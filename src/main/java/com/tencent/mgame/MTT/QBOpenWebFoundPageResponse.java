/*
 * Response struct with an int result code, a message and a list of QBOpenWebFoundPageModuleInfo,
 * read with true and written in number order 0, 1, 2; each module element in turn holds a list of
 * game structs.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenWebFoundPageResponse extends JceStruct {



    public QBOpenWebFoundPageResponse()
    {
        resultCode = 0;
        message = "";
        // modules stays null until readFrom or a caller fills it. writeTo passes it on as it is.
        modules = null;
    }

    public void readFrom(JceInputStream in)
    {
        resultCode = in.read(resultCode, 0, true);
        message = in.readString(1, true);
        // defaultList, built in the static block with one default module, is passed with number 2,
        // and the result is cast to the module list type.
        modules = (ArrayList<QBOpenWebFoundPageModuleInfo>)in.read((Object)defaultList, 2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 1);
        out.write(modules, 2);
    }

    static ArrayList<QBOpenWebFoundPageModuleInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebFoundPageModuleInfo> modules;

    /**
     * Runs once at class load, so defaultList is ready before the first readFrom.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebFoundPageModuleInfo>();
        QBOpenWebFoundPageModuleInfo qbopenwebfoundpagemoduleinfo = new QBOpenWebFoundPageModuleInfo();
        defaultList.add(qbopenwebfoundpagemoduleinfo);
    }
}
