/*
 * Holds one page load record (a load count, a timestamp and a list of page strings) that the
 * loader fills from a file and that can be copied under the object's lock.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

import java.util.ArrayList;

public class PageLoadInfo {
    private final String formatTag = "000001";
    public String version = "000001";

    public int loadCount = 0;
    public long timestamp = 0L;
    public ArrayList pages;

    public PageLoadInfo()
    {
        reset();
    }

    private synchronized void reset()
    {
        version = "000001";
        pages = new ArrayList();
    }

    public synchronized PageLoadInfo copy()
    {
        PageLoadInfo copyInfo = new PageLoadInfo();
        try
        {
            copyInfo.loadCount = loadCount;
            copyInfo.timestamp = timestamp;
            // Only the list is duplicated, not its entries; if this throws, the copy is still
            // returned with whatever fields were already set.
            copyInfo.pages = new ArrayList(pages);
        }
        catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return copyInfo;
    }
}
