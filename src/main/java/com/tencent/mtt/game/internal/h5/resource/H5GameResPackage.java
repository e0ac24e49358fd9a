/*
 * Downloads, verifies, extracts and installs one game's resource package as a zip/jar, keeping one
 * instance per game id and package name. requestPackage starts a task that moves through status
 * codes handled by a StatusHandler on a private HandlerThread: 0 asks the server for package info,
 * 1 downloads when a newer version is offered, 2 checks the zip hash and jar manifest and
 * extracts, 3 prunes and installs files, 4 rechecks installed files, 5 finishes, and 1000 carries
 * an error code. Each step ends in setStatus or reportProgress, which queues the next message, so
 * steps run one after another on that thread. Progress goes to registered ProgressListeners, and
 * the installed file names and hashes live in resourceInfo, persisted as packageName plus .json in
 * infoDir.
 */
package com.tencent.mtt.game.internal.h5.resource;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.request.PackageRequest;
import com.tencent.mtt.game.base.request.PackageResponse;
import com.tencent.mtt.game.base.api.DownloadService;
import com.tencent.mtt.game.base.api.DownloadListener;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.x5gamesdk.common.utils.FileUtils;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.StatEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class H5GameResPackage implements DownloadListener, WupCallback {
    /**
     * Holds one cached instance per ResourceKey built from game id and package name; guarded by
     * the class lock in getInstance.
     */
    private static Map instances = new HashMap();
    private Handler handler;
    private HandlerThread handlerThread;
    private Context context;
    /**
     * Last status set. -1 means no task has run yet and 1000 means the last task ended with an
     * error; requestPackage switches on it to decide whether to attach, answer at once or restart.
     */
    private int status = -1;
    String gameId;
    String packageName;
    /**
     * Version the caller asked for, or 0 when none was given; when it equals localVersion the task
     * skips straight to the ready step.
     */
    int requestedVersion;
    /**
     * Version offered by the server or the given task; it stays -1 until applyTaskInfo runs, which
     * keeps isTaskReady false.
     */
    int newVersion = -1;
    int localVersion;
    /**
     * Expected hash of the whole downloaded zip, checked before a copy is reused and again before
     * extraction.
     */
    String zipSha1 = "";
    String downloadUrl = "";
    String resDir = "";
    String infoDir = "";
    /**
     * Extraction target; files are moved from here into resDir by installPackage, and reset
     * deletes it.
     */
    String extractDir = "";
    /**
     * New manifest JSON is written here before being moved into infoDir; reset deletes it.
     */
    String stagingDir = "";
    String zipPath = "";
    ResourceManifest resourceInfo;
    /**
     * Copy-on-write, so listeners added by requestPackage while the handler thread iterates do not
     * disturb that iteration.
     */
    List listeners = new CopyOnWriteArrayList();
    DownloadService downloader;
    long downloadStartTime;
    long unzipStartTime;
    /**
     * Digits of each handled status, appended in order, sent with the finish or error statistic
     * and then cleared.
     */
    String statusLog = "";
    String currentUrl = "";

    private H5GameResPackage(Context context, String gameId, String packageName) {
        // The application context is kept when there is one, since the instance lives on in the
        // static map.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
        this.gameId = gameId;
        this.packageName = packageName;
        this.infoDir = H5CacheManager.getInstance().getBaseCacheDir(gameId);
        this.resDir = H5CacheManager.getInstance().getCacheDir(gameId);
        this.stagingDir = H5CacheManager.getInstance().getBaseTmpDir(gameId);
        this.extractDir = H5CacheManager.getInstance().getTmpDir(gameId);
        this.status = -1;
        // Loading the installed manifest here makes localVersion known before any request.
        this.loadLocalState();
    }

    public static H5GameResPackage getInstance(Context context, String gameId, String packageName) {
        ResourceKey key = new ResourceKey(gameId, packageName);
        H5GameResPackage result = null;
        // Lookup and insert happen under one lock, so concurrent callers for the same key share
        // one instance.
        synchronized(H5GameResPackage.class) {
            if(instances.containsKey(key)) {
                result = (H5GameResPackage)instances.get(key);
            }

            if(result == null) {
                result = new H5GameResPackage(context, gameId, packageName);
                instances.put(key, result);
            }
        }

        return result;
    }

    /**
     * Returns an empty manifest when the file is absent or parsing throws, so callers never get
     * null. A parsed manifest also registers its file names in the cache whitelist.
     */
    private ResourceManifest loadResourceInfo(File infoFile) {
        ResourceManifest info = new ResourceManifest();
        if(!infoFile.exists() || !infoFile.isFile()) {
            return info;
        }

        try {
            String fileContent = FileUtils.readFile(infoFile);
            JSONObject json = new JSONObject(fileContent);
            info.fromJson(json);
            H5CacheManager.getInstance().addWhitelist(this.gameId, info.resourceHashes.keySet());
        } catch(Throwable t) {
            t.printStackTrace();
        }

        return info;
    }

    /**
     * Compares canonical paths, so dot-dot segments and links are resolved before the check. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The separator is appended so a sibling with a shared prefix fails: base /a/b and
            // file /a/bc/x gives prefix /a/b/ and returns false, while /a/b/c passes.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch(IOException e) {
            return false;
        }
    }

    private void addListener(ProgressListener listener) {
        // Null and already registered listeners are ignored, so one listener is not notified
        // twice.
        if(listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    private void startTask(ResourceEntry task) {
        StatEvent event = StatEvent.createStart(13);
        event.expand = this.packageName;
        this.statusLog = "";
        PlayerStatistics.getInstance().report(event);
        // The handler must exist before setStatus, because setStatus only posts when there is one.
        // Without a task the server is asked first (status 0); with a task its info is used
        // directly (status 1).
        this.initHandler();
        if(task == null) {
            this.setStatus(0);
        } else {
            this.applyTaskInfo(task);
        }

    }

    private void unzipPackage(File zipFile, File targetFile, int nFiles) {
        this.unzipStartTime = System.currentTimeMillis();
        for(Object listener1 : this.listeners) {
            ((ProgressListener) listener1).onUnzipStart();
        }

        ZipInputStream zipStream = null;
        int nProcessed = 0;
        try {
            // Streams entries in zip order. nFiles is the manifest entry count from verifyAndUnzip
            // and only drives the progress figures.
            zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

            ZipEntry entry;
            while((entry = zipStream.getNextEntry()) != null) {
                // entries pointing outside the target directory are skipped
                if(entry.getName() != null && isInsideDir(targetFile, new File(targetFile, entry.getName()))) {
                    if(entry.isDirectory()) {
                        // Directory entries only create folders and are not counted as processed
                        // files.
                        new File(targetFile, entry.getName()).mkdirs();
                    } else {
                        String name = entry.getName();
                        // META-INF holds jar metadata such as the manifest, which is not a
                        // resource and is not extracted.
                        if(TextUtils.isEmpty(name) || name.startsWith("META-INF")) {
                            continue;
                        }

                        File f = new File(targetFile, name);
                        // Parents are created because file entries may arrive without their own
                        // directory entries.
                        f.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(f, false);

                        try {
                            byte[] buffer = new byte[0x8000];

                            int count;
                            // read returns -1 at the end of the current entry, so this loop copies
                            // just one entry.
                            while((count = zipStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, count);
                            }

                            // With nFiles 25 the step is 25/10 = 2, so listeners hear after 1, 3,
                            // 5 … 25 files, the last as 25*100/25 = 100 percent. Under 10 files
                            // every file is reported, and the short-circuit keeps the step 0 from
                            // being used as a divisor.
                            ++nProcessed;
                            // notify about every tenth of the files, or every file for small packages
                            if(nFiles < 10 || (nFiles - nProcessed) % (nFiles / 10) == 0) {
                                for(Object listener : this.listeners) {
                                    ((ProgressListener)listener).onUnzipProgress(nProcessed * 100 / nFiles);
                                }
                            }
                        } catch(IOException ioe) {
                            ioe.printStackTrace();
                            // Rethrowing sends the failure to the outer catch, which reports error
                            // 30.
                            throw ioe;
                        } finally {
                            try {
                                fos.close();
                            } catch(Exception ex) {
                                ex.printStackTrace();
                                throw ex;
                            }
                        }
                    }
                }
            }

            // The manifest takes the new version only after every entry is written; installPackage
            // checks this match before moving any file.
            this.resourceInfo.version = this.newVersion;
            StatEvent event = StatEvent.createTiming(13, 1, System.currentTimeMillis() - this.unzipStartTime);
            PlayerStatistics.getInstance().report(event);
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ProgressListener listener = (ProgressListener)iterator.next();
                listener.onUnzipComplete();
            }

            this.setStatus(3);
        } catch(Exception e) {
            e.printStackTrace();
            this.reportProgress(30);
        } finally {
            if(zipStream != null) {
                try {
                    zipStream.close();
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }

        }

    }

    /**
     * Copies per-file hashes from the jar manifest into resourceInfo.resourceHashes, keyed by
     * entry name, then whitelists all recorded names.
     */
    private void recordFileHashes(Manifest manifest) {
        Map<String, Attributes> entries = manifest.getEntries();

        Attributes.Name SHA1_DIGEST = new Attributes.Name("SHA1-Digest");
        for (String entryName : entries.keySet()) {
            // resources.list lists the files to keep and is read by removeStaleFiles; it is not
            // recorded as a resource.
            if ("resources.list".equals(entryName)) {
                continue;
            }

            // Names are joined to the directories by plain string concatenation, as in
            // installPackage and verifyFiles, so any name that would land outside extractDir or
            // resDir is dropped.
            if (entryName == null
                    || !isInsideDir(new File(this.extractDir), new File(this.extractDir + entryName))
                    || !isInsideDir(new File(this.resDir), new File(this.resDir + entryName))) {
                continue;
            }

            Attributes attr = (Attributes) entries.get(entryName);
            if (attr == null) {
                continue;
            }

            // An entry with no usable hash attribute keeps the empty string and is not recorded.
            String sha1 = "";
            if (attr.containsKey(SHA1_DIGEST)) {
                // attributes contain name; SHA1-Digest
                sha1 = attr.getValue(SHA1_DIGEST);
            } else {
                // try to search containing sha1 string
                Iterator iter2 = attr.keySet().iterator();
                while (iter2.hasNext()) {
                    Object okey = iter2.next();
                    if (okey == null || !(okey instanceof Attributes.Name)) {
                        continue;
                    }
                    // Names are lowered first, so an attribute whose name contains sha1 in any
                    // case qualifies; the search stops at the first match.
                    if (!okey.toString().toLowerCase().contains("sha1")) {
                        continue;
                    }
                    sha1 = attr.getValue((Attributes.Name) okey);
                    break;
                }
            }

            if (!TextUtils.isEmpty(sha1) && !TextUtils.isEmpty(entryName)) {
                // Existing keys are overwritten, so a file that is already installed gets the new
                // hash.
                resourceInfo.resourceHashes.put(entryName, sha1);
            }
        }

        H5CacheManager.getInstance().addWhitelist(this.gameId, resourceInfo.resourceHashes.keySet());
    }

    /**
     * Ends the task with an error: status becomes 1000 and the statistic carries code + 1500 (code
     * 30 gives 1530) along with the status trail. The code is posted as arg1 so StatusHandler can
     * pass it to onError; without a handler only the statistic is sent.
     */
    void reportProgress(int code) {
        this.status = 1000;
        StatEvent event = StatEvent.createError(13, code + 1500);
        event.expand = this.statusLog;
        this.statusLog = "";
        PlayerStatistics.getInstance().report(event);
        if(this.handler != null) {
            Message msg = this.handler.obtainMessage(this.status, code, 0, null);
            msg.sendToTarget();
        }

    }

    /**
     * A task marked loaded wipes the installed files and manifest first. The download URL is taken
     * from the entry's path field and the expected zip hash from its sha1 field.
     */
    private void applyTaskInfo(ResourceEntry task) {
        if(task.loaded) {
            this.clearLocalFiles();
        }

        // A task with version 0 still passes isTaskReady when URL and hash are set, but status 1
        // then goes straight to ready, since downloading needs newVersion above 0.
        this.newVersion = task.code;
        this.downloadUrl = task.path;
        this.zipSha1 = task.sha1;
        this.setStatus(1);
    }

    /**
     * The thread is created once; reset clears both fields, so a later task builds a new thread.
     */
    private void initHandler() {
        if(this.handlerThread == null) {
            this.handlerThread = new HandlerThread("H5GameResPackageHandler");
            this.handlerThread.start();
            this.handler = new StatusHandler(this, this.handlerThread.getLooper());
        }

    }

    private boolean isConfigured() {
        return !TextUtils.isEmpty(this.gameId) && !TextUtils.isEmpty(this.packageName) && this.context != null;
    }

    /**
     * The new version must be 0 or newer than the installed one: with localVersion 3, newVersion 4
     * passes and 3 fails, and -1 (no info yet) never passes. All directories, the URL and the zip
     * hash must also be set.
     */
    private boolean isTaskReady() {
        return this.isConfigured() && this.resourceInfo != null && this.newVersion >= 0 && (this.newVersion <= 0 || this.newVersion > this.localVersion) && !TextUtils.isEmpty(this.resDir) && !TextUtils.isEmpty(this.infoDir) && !TextUtils.isEmpty(this.extractDir) && !TextUtils.isEmpty(this.stagingDir) && !TextUtils.isEmpty(this.downloadUrl) && !TextUtils.isEmpty(this.zipSha1);
    }

    /**
     * Writes resourceInfo as JSON to packageName.json in stagingDir and returns that file. It
     * returns null when the task isn't ready or the write fails; a JSONException from toJson goes
     * to the caller.
     */
    private File writeResourceInfo() throws JSONException {
        if(!this.isTaskReady()) {
            return null;
        }

        File dest = new File(this.stagingDir);
        if(!dest.exists()) {
            dest.mkdirs();
        }

        File infoFile = new File(dest, this.packageName + ".json");
        JSONObject object = this.resourceInfo.toJson();
        byte[] data = object.toString().getBytes();
        OutputStream os = null;

        try {
            try {
                os = new FileOutputStream(infoFile);
                os.write(data);
            } catch(IOException e) {
                e.printStackTrace();
                return null;
            }

            File obj = infoFile;
            return obj;
        } finally {
            if(os != null) {
                try {
                    os.close();
                } catch(IOException ioe) {
                    ;
                }
            }

        }
    }

    /**
     * Deletes every installed file named in the manifest plus the manifest file, then calls reset
     * on resourceInfo. Files in resDir that the manifest does not name are left alone.
     */
    private void clearLocalFiles() {
        if(this.resourceInfo != null) {
            Set files = this.resourceInfo.resourceHashes.keySet();

            for (Object file : files) {
                FileUtils.delete(new File(this.resDir + ((String) file)));
            }

            FileUtils.delete(new File(this.infoDir, this.packageName + ".json"));
            this.resourceInfo.reset();
        }

    }

    public int getLocalVersion() {
        return this.localVersion;
    }

    /**
     * The message is posted before the field changes and handled later on the handler thread, so
     * the next step never runs inside the caller's stack.
     */
    void setStatus(int stat) {
        if(this.handler != null) {
            Message msg = this.handler.obtainMessage(stat);
            msg.sendToTarget();
        }

        this.status = stat;
    }

    public void requestPackage(int version, ResourceEntry task, ProgressListener listener) {
        if(version > 0) {
            this.requestedVersion = version;
        } else {
            this.requestedVersion = 0;
        }

        // Statuses 0 to 4 mean a task is running, so the listener just joins it. At 4 the files
        // are already installed, and the listener is given onReady at once with the installed
        // version.
        switch(this.status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if(this.status == 4 && listener != null) {
                    Log.d("H5GameResPackage", "notify additional ready");
                    listener.onReady(this.resourceInfo.version);
                }

                Log.d("H5GameResPackage", "attach to exist task");
                this.addListener(listener);
                break;
            // After a finished task, a request for a version no newer than the installed one gets
            // onFinished without a new task, and a newer request falls through to start one.
            // Example: with 5 installed, a request for 5 finishes at once and a request for 6
            // restarts.
            case 5:
                if(this.resourceInfo != null && version <= this.resourceInfo.version) {
                    Log.d("H5GameResPackage", "task already finished");
                    if(listener != null) {
                        listener.onFinished(this.resourceInfo.version);
                    }
                    break;
                }
            // Idle (-1), error (1000) and any other status start a new task. Without a game id,
            // package name or context, error 2 is sent through a freshly made handler.
            case -1:
            default:
                this.addListener(listener);
                if(!this.isConfigured()) {
                    this.initHandler();
                    this.reportProgress(2);
                } else {
                    this.startTask(task);
                }
        }

    }

    public void onPrepareFailed(PackageRequest request) {
        this.reportProgress(10);
    }

    public void onPrepareError(PackageRequest request, int code, String err) {
        this.reportProgress(10);
    }

    /**
     * The entry's path is where the package is downloaded from, its sha1 the zip's hash.
     */
    public void onPrepareDone(PackageRequest request, PackageResponse response) {
        if(response == null) {
            // A successful call with no body counts as error 11.
            this.reportProgress(11);
        } else {
            ResourceEntry one = new ResourceEntry();
            one.code = response.code;
            one.sha1 = response.sha1;
            one.path = response.url;
            // A nonzero loaded flag makes applyTaskInfo wipe the installed files before the new
            // ones arrive.
            one.loaded = response.loaded != 0;
            this.applyTaskInfo(one);
        }

    }

    void loadLocalState() {
        // The path is infoDir joined to packageName.json by string concatenation. The version read
        // becomes localVersion, and a manifest whose version is negative is deleted.
        File infoFile = new File(this.infoDir + this.packageName + ".json");
        this.resourceInfo = this.loadResourceInfo(infoFile);
        this.localVersion = this.resourceInfo.version;
        if(this.localVersion < 0 && infoFile.exists()) {
            FileUtils.delete(infoFile);
        }

    }

    void downloadPackage() {
        if(!this.isTaskReady()) {
            // Not ready gives error 4, an update folder that can't be created gives 3, and an
            // empty URL gives 13.
            this.reportProgress(4);
        } else {
            File dir = new File(H5CacheManager.getInstance().getUpdateDir());
            if(!dir.exists() && !dir.mkdirs()) {
                this.reportProgress(3);
            } else {
                String dirPath = this.downloadUrl;
                if(TextUtils.isEmpty(dirPath)) {
                    this.reportProgress(13);
                } else {
                    String saveDir = H5CacheManager.getInstance().getUpdateDir();
                    // The name encodes game, package and version, such as g1_main_7.zip, so a zip
                    // left from an earlier run for the same version is found here and reused if
                    // its hash still matches.
                    String zipName = this.gameId + "_" + this.packageName + "_" + this.newVersion + ".zip";
                    File zipFile = new File(saveDir, zipName);
                    if(zipFile.exists() && zipFile.isFile()) {
                        if(ZipVerifier.verify(zipFile, this.zipSha1)) {
                            Iterator iterator = this.listeners.iterator();

                            while(iterator.hasNext()) {
                                ProgressListener listener = (ProgressListener)iterator.next();
                                listener.onDownloadComplete();
                            }

                            this.onDownloaded(zipFile.getAbsolutePath());
                            return;
                        }

                        // A leftover that fails the hash is deleted before the downloader is
                        // asked.
                        FileUtils.delete(zipFile);
                    }

                    if(this.downloader == null) {
                        this.downloader = AppEnvironment.getInstance().getDownloader();
                    }

                    // The downloader is first asked for a copy it already holds for this URL;
                    // DownloadCallback then reuses that copy or starts the real download.
                    this.downloader.getDownloadedFile(dirPath, new DownloadCallback(this, zipFile, dirPath, zipName, saveDir));
                }
            }
        }
    }

    void onDownloaded(String fileName) {
        // The download duration is reported only when downloadStartTime was set, and the field is
        // then cleared.
        if(this.downloadStartTime > 0L) {
            StatEvent evt = StatEvent.createTiming(13, 0, System.currentTimeMillis() - this.downloadStartTime);
            PlayerStatistics.getInstance().report(evt);
            this.downloadStartTime = 0L;
        }

        this.zipPath = fileName;
        this.setStatus(2);
    }

    void requestPackageInfo() {
        // Sends game id, package name and installed version; the reply comes back through
        // onWupSucceeded or one of the failure callbacks.
        PackageRequest request = new PackageRequest();
        request.gameId = this.gameId;
        request.version = this.localVersion;
        request.packageName = this.packageName;
        WupSender.send(request, this);
    }

    void verifyAndUnzip() {
        // The checks run in order, each with its own code: not ready 4, no path 31, missing file
        // 32, hash mismatch 33, not a jar 34, manifest unreadable 38.
        if(!this.isTaskReady()) {
            this.reportProgress(4);
        } else if(TextUtils.isEmpty(this.zipPath)) {
            this.reportProgress(31);
        } else {
            File zipFile = new File(this.zipPath);
            if(!zipFile.exists()) {
                this.reportProgress(32);
            } else if(!ZipVerifier.verify(zipFile, this.zipSha1)) {
                this.reportProgress(33);
            } else if(!ZipVerifier.isJar(zipFile)) {
                this.reportProgress(34);
            } else {
                JarFile jarfile = null;
                int nEntries = 0;

                try {
                    jarfile = new JarFile(this.zipPath);
                    Manifest mf = jarfile.getManifest();
                    if(mf.getEntries() != null) {
                        // The number of manifest sections serves as the file total for unzip
                        // progress.
                        nEntries = mf.getEntries().size();
                    }

                    // Hashes are recorded before extraction, so resourceHashes already includes
                    // the new files when removeStaleFiles and installPackage run.
                    this.recordFileHashes(mf);
                } catch(Throwable t) {
                    t.printStackTrace();
                    this.reportProgress(38);
                    return;
                } finally {
                    if(jarfile != null) {
                        try {
                            jarfile.close();
                        } catch(IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                }

                File targetFile = new File(this.extractDir);
                this.unzipPackage(zipFile, targetFile, nEntries);
            }
        }
    }

    /**
     * Treats resources.list from the extracted package as the full set of files to keep, one path
     * per line with LF or CRLF endings; every recorded file not in it is deleted from resDir. A
     * hash entry is dropped only when its delete succeeds, but every such name leaves the
     * whitelist. Returns false when there is no manifest, no list or an error, and true otherwise.
     */
    boolean removeStaleFiles() {
        if(this.resourceInfo == null) {
            return false;
        } else {
            File listFile = new File(this.extractDir + "resources.list");
            if(listFile.exists()) {
                try {
                    String content = FileUtils.readFile(listFile);
                    String[] lines = content.split("\\r?\\n");
                    HashSet files = new HashSet();

                    for(String line : lines) {
                        files.add(line.trim());
                    }

                    HashSet removedFiles = new HashSet();
                    Iterator iter = this.resourceInfo.resourceHashes.keySet().iterator();

                    while(iter.hasNext()) {
                        Object key = iter.next();
                        if(!files.contains(key)) {
                            removedFiles.add(key);
                        }
                    }

                    iter = removedFiles.iterator();

                    while(iter.hasNext()) {
                        String filePath = (String)iter.next();
                        File file1 = new File(this.resDir + filePath);
                        if(FileUtils.delete(file1)) {
                            Log.d("H5GameResPackage", "file not in list anymore: " + this.resDir + filePath);
                            this.resourceInfo.resourceHashes.remove(filePath);
                        }
                    }

                    H5CacheManager.getInstance().removeWhitelist(this.gameId, removedFiles);
                    return true;
                } catch(Throwable t) {
                    t.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Requires the version set by a finished unzip. Files go to resDir first and the manifest
     * moves into infoDir last, so the JSON changes only once the files are in place. Errors: 40
     * when no matching unzip happened, 42 when the manifest isn't written, 41 for a failed move or
     * a JSON failure.
     */
    void installPackage() {
        if(this.resourceInfo != null && this.resourceInfo.version == this.newVersion) {
            for(Object key : this.resourceInfo.resourceHashes.keySet()) {
                File srcFile = new File(this.extractDir + ((String) key));
                // Entries kept from the previous install have no extracted copy and stay where
                // they are.
                if (srcFile.exists()) {
                    File destFile = new File(this.resDir + ((String) key));
                    File dir = destFile.getParentFile();
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileUtils.move(srcFile, destFile);
                }
            }

            try {
                File tmpInfoFile = this.writeResourceInfo();
                if(tmpInfoFile == null || !tmpInfoFile.exists()) {
                    this.reportProgress(42);
                    return;
                }

                File destFile = new File(this.infoDir, this.packageName + ".json");
                File destDir = destFile.getParentFile();
                if(!destDir.exists()) {
                    destDir.mkdirs();
                }

                if(!FileUtils.move(tmpInfoFile, destFile)) {
                    this.reportProgress(41);
                    return;
                }

                // localVersion changes only after the new manifest is in place.
                this.localVersion = this.resourceInfo.version;
                this.setStatus(4);
            } catch(JSONException e) {
                e.printStackTrace();
                this.reportProgress(41);
            }
        } else {
            this.reportProgress(40);
        }
    }

    /**
     * Checks every recorded file against its hash and deletes any that is missing or mismatched.
     * An empty manifest gives 0 < 0, which is false, so it finishes.
     */
    void verifyFiles() {
        if(this.resourceInfo == null) {
            this.reportProgress(51);
        } else {
            Set files = this.resourceInfo.resourceHashes.keySet();
            int valid_count = 0;

            Iterator itor;
            for (itor = files.iterator(); itor.hasNext(); ) {
                Object obj = itor.next();
                String key = (String) obj;
                String sha1 = (String) this.resourceInfo.resourceHashes.get(key);
                File file1 = new File(this.resDir + key);
                if(!file1.exists() || !ZipVerifier.verifyFile(file1, sha1)) {
                    Log.d("H5GameResPackage", "sha1 doesn't match: " + file1.getAbsolutePath());
                    FileUtils.delete(file1);
                } else {
                    ++valid_count;
                }
            }

            // too many broken files: drop the whole local copy
            if(valid_count < this.resourceInfo.resourceHashes.size() / 2) {
                // With integer halving, 5 files need at least 2 valid and 4 files need 2. Below
                // that, error 50 is sent and the whole copy is cleared; otherwise status 5
                // finishes even though some files were deleted.
                this.reportProgress(50);
                this.clearLocalFiles();
            } else {
                this.setStatus(5);
            }
        }
    }

    /**
     * Ends a task: drops listeners, deletes the staging and extract folders, discards queued
     * status messages and stops the looper. Nulling handler and handlerThread lets initHandler
     * build new ones, and status stays as it was for requestPackage to read next time.
     */
    void reset() {
        this.listeners.clear();
        FileUtils.delete(new File(this.stagingDir));
        FileUtils.delete(new File(this.extractDir));
        if(this.handlerThread != null) {
            try {
                this.handler.removeMessages(-1);
                this.handler.removeMessages(0);
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                this.handler.removeMessages(3);
                this.handler.removeMessages(4);
                this.handler.removeMessages(1000);
                this.handlerThread.getLooper().quit();
                Log.d("H5GameResPackage", "quit handler thread");
            } catch(Throwable th) {
                ;
            }

            this.handler = null;
            this.handlerThread = null;
        }

    }

    @Override
    public void onWupFailed(Object obj) {
        this.onPrepareFailed((PackageRequest)obj);
    }

    @Override
    public void onWupError(Object obj, int code, String msg) {
        this.onPrepareError((PackageRequest)obj, code, msg);
    }

    /**
     * A business error from the server is treated as error 12.
     */
    @Override
    public void onWupBusinessError(Object req, int code, String msg) {
        this.onPrepareTimeout((PackageRequest)req, code, msg);
    }

    /**
     * The response is cast to PackageResponse, and onPrepareDone treats null as error 11.
     */
    @Override
    public void onWupSucceeded(Object req, Object resp) {
        this.onPrepareDone((PackageRequest)req, (PackageResponse)resp);
    }

    public void onPrepareTimeout(PackageRequest req, int code, String msg) {
        this.reportProgress(12);
    }

    @Override
    public void onStarted(String url) {
        // Only events for currentUrl are acted on, so events for other URLs from the same
        // downloader are ignored.
        if(!TextUtils.isEmpty(url) && url.equals(this.currentUrl)) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ProgressListener listener = (ProgressListener)iterator.next();
                listener.onDownloadStart();
            }
        }

    }

    @Override
    public void onProgress(String url, int percent) {
        if(!TextUtils.isEmpty(url) && url.equals(this.currentUrl)) {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                ProgressListener listener = (ProgressListener)iterator.next();
                listener.onDownloadProgress(percent);
            }
        }

    }

    @Override
    public void onCompleted(String url, String oldpath, String filename) {
        if(!TextUtils.isEmpty(url) && url.equals(this.currentUrl)) {
            // The finished file is oldpath joined with filename: empty parts give error 21 and a
            // missing file gives error 22.
            if(!TextUtils.isEmpty(oldpath) && !TextUtils.isEmpty(filename)) {
                File file = new File(oldpath, filename);
                if(!file.exists()) {
                    this.reportProgress(22);
                } else {
                    Iterator iterator = this.listeners.iterator();

                    while(iterator.hasNext()) {
                        ProgressListener listener = (ProgressListener)iterator.next();
                        listener.onDownloadComplete();
                    }

                    this.onDownloaded(file.getAbsolutePath());
                }

            } else {
                this.reportProgress(21);
            }
        }
    }

    @Override
    public void onFailed(String url) {
        if(!TextUtils.isEmpty(url) && url.equals(this.currentUrl)) {
            // A failed download of the current URL gives error 20.
            this.reportProgress(20);
        }
    }
}
