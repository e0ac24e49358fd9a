/*
 * Handles the downloader's answer when asked for a copy of a package URL it already holds. An
 * existing file that is not the target zip and matches the package's expected zip hash is reused
 * at once. Otherwise a fresh download into the update directory is started, with the package as
 * its listener.
 */
package com.tencent.mtt.game.internal.h5.resource;

import android.util.Log;
import android.webkit.ValueCallback;

import java.io.File;
import java.util.Iterator;

class DownloadCallback implements ValueCallback {
    final H5GameResPackage owner;
    final File targetFile;
    final String url;
    final String zipName;
    final String saveDir;

    DownloadCallback(H5GameResPackage owner, File zipFile, String url, String zipName, String saveDir) {
        this.owner = owner;
        this.targetFile = zipFile;
        this.url = url;
        this.zipName = zipName;
        this.saveDir = saveDir;
    }

    public void onReceiveValue(Object arg0) {
        this.onFileDownloaded((File)arg0);
    }

    public void onFileDownloaded(File file) {
        // downloadPackage already checked the target zip itself and deleted it if its hash failed,
        // so only a different file counts as a reusable copy.
        if(file != null && !this.targetFile.equals(file) && file.exists() && file.isFile() && ZipVerifier.verify(file, this.owner.zipSha1)) {
            Log.d("H5GameResPackage", "use previous downloaded file");
            Iterator iterator = this.owner.listeners.iterator();

            while(iterator.hasNext()) {
                ProgressListener listener = (ProgressListener)iterator.next();
                listener.onDownloadComplete();
            }

            this.owner.onDownloaded(file.getAbsolutePath());
        } else {
            // The start time is set before starting so onDownloaded can report the duration. It is
            // cleared again when the start fails, so no timing is reported and error 23 goes out
            // instead.
            this.owner.downloadStartTime = System.currentTimeMillis();
            this.owner.currentUrl = this.url;
            if(!this.owner.downloader.startDownload(this.url, this.zipName, this.saveDir, this.owner)) {
                this.owner.downloadStartTime = 0L;
                this.owner.reportProgress(23);
            }

        }
    }
}
