/*
 * Wraps a single game id string that is read from and written to a JCE stream; it is the element
 * type of the games list in QBOpenWebFoundPageModuleInfo.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebFoundPageGameInfo extends JceStruct {


    public QBOpenWebFoundPageGameInfo()
    {
        gameId = "";
    }

    /**
     * gameId uses number 0 in both readFrom and writeTo.
     */
    public void readFrom(JceInputStream in)
    {
        gameId = in.readString(0, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(gameId, 0);
    }

    public String gameId;
}
