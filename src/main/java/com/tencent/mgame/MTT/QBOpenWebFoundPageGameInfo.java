package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebFoundPageGameInfo extends h {


    public QBOpenWebFoundPageGameInfo()
    {
        gameId = "";
    }

    /**
     * gameId uses number 0 in both a(e) and a(g).
     */
    public void a(e e1)
    {
        gameId = e1.a(0, true);
    }

    public void a(g g1)
    {
        g1.a(gameId, 0);
    }

    public String gameId;
}
