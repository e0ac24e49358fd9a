/*
 * Loads up to ten saved page load records, parsing each numbered file with a fixed binary layout
 * and passing each parsed record to the manager's pending list under the manager's lock. Missing
 * files are skipped, and read errors are only logged before moving to the next index. The manager
 * is asked to flush only after the loop has tried every index.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.mtt.log.access.Logs;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

class PageLoadTask
        implements Runnable {
    PageLoadTask(PageLoadManager manager) {
        this.manager = manager;
    }

    final PageLoadManager manager;

    @Override
    public void run() {
        // Indexes 0 to 9 are read one by one, so a broken file does not stop the rest, except on a
        // format mismatch.
        for (int i = 0; i < 10; i++) {

            File pageFile = FileUtils.getPageLoadFile(i);
            if ((pageFile != null) && (pageFile.exists())) {

                DataInputStream stream = null;
                try {
                    stream = new DataInputStream(FileUtils.openInputStream(pageFile));

                    PageLoadInfo info = new PageLoadInfo();
                    // Layout is a UTF format tag, an int load count, a long timestamp, a short
                    // page count, then that many UTF strings.
                    if ("000001".equals(stream.readUTF())) {
                        info.loadCount = stream.readInt();
                        info.timestamp = stream.readLong();
                        // A count of zero or below leaves the page list empty.
                        short count = stream.readShort();
                        for (int m = 0; m < count; m++) {
                            String page = stream.readUTF();
                            Logs.d("TBSPageLoadInfo", "load fileIndex=" + i + " data=" + page);
                            info.pages.add(page);
                        }
                        // The record is added only after the whole file has parsed, so a truncated
                        // file adds nothing.
                        synchronized (this.manager.preDataLock) {
                            Logs.d("TBSPageLoadInfo", "load fileIndex=" + i + " add to preDataList");
                            this.manager.preDataList.add(info);
                        }

                        Logs.d("TBSPageLoadInfo", "load file " + i + " OK");
                    } else {
                        Logs.d("TBSPageLoadInfo", "load tbsfile version not match fileIndex=" + i + " thread=" + Thread.currentThread().getName());

                        // The mismatched file is cleared before returning, so the flush after the
                        // loop is not reached on this path.
                        this.manager.clearFile(i);
                        // a file in another format ends loading without reading the remaining files
                        return;
                    }
                } catch (EOFException e) {
                    // A file that ends early lands here; it is only logged and its partly read
                    // record is dropped.
                    Logs.d("TBSPageLoadInfo", "load file " + pageFile.getPath() + " Exception=" + e.toString());
                } catch (Exception e) {
                    Logs.d("TBSPageLoadInfo", "load file " + pageFile.getPath() + " Exception " + e.toString());

                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    Logs.d("TBSPageLoadInfo", "load file " + pageFile.getPath() + " OOM");

                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed on every path, including the early return on a format
                    // mismatch.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Logs.d("TBSPageLoadInfo", "file " + i + " empty");
            }
        }
        this.manager.flush();
    }
}
