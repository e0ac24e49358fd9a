/*
 * Runnable that makes the stats manager run prepareFlush and then flush, always in that order.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

class FlushTask2 implements Runnable
{

    FlushTask2(TbsStatDataManager tbsStatDataManager)
    {
        manager = tbsStatDataManager;
    }

    public void run()
    {
        manager.prepareFlush();
        manager.flush();
    }

    final TbsStatDataManager manager;
}
