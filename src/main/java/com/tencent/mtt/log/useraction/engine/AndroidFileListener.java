/*
 * Records file creations, deletions and changes in one fixed directory as user actions carrying
 * the affected path. The observer is made in the constructor and watches between register and
 * stop. stop drops it, so a stopped listener cannot be started again.
 */
package com.tencent.mtt.log.useraction.engine;

import android.os.FileObserver;

public class AndroidFileListener extends AbstractAndroidViewListener
{

    private static final String QQBROWSER_PATH = "/mnt/sdcard/qqbrowser/";
    private FileObserver mFileObs = null;

    public AndroidFileListener()
    {
        // No view, so each record holds only the action and the path.
        super(null);
        mFileObs = new MyFileObserver(QQBROWSER_PATH);
    }

    public void register()
    {
        if (mFileObs != null)
        {
            mFileObs.startWatching();
        }
    }

    public void stop()
    {
        if (mFileObs != null)
        {
            mFileObs.stopWatching();
            mFileObs = null;
        }
    }

    private class MyFileObserver extends FileObserver
    {

        public MyFileObserver(String path)
        {
            super(path);
        }

        @Override
        public void onEvent(int event, String path)
        {
            // Compared with ==, so only events equal to exactly one of these three values are
            // recorded; moves and other events are ignored.
            if (event == FileObserver.CREATE)
            {
                createAction("createFile", null, path);
            } else if (event == FileObserver.DELETE)
            {
                createAction("deleteFile", null, path);
            } else if (event == FileObserver.MODIFY)
            {
                createAction("modifyFile", null, path);
            }
        }
    }
}
