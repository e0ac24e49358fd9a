package com.tencent.x5gamesdk.common.plugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plugin as the plugin list gives it, and where it is installed: name is its name, version its
 * version, installDir the folder it is installed in ("" while it is not installed at the listed version),
 * md5 the digest of its package file at url.
 */
public class QBPluginItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PluginItemInfoCreator();

    public String packageName = "";

    /** name */
    public String name = "";

    /** version */
    public String version = "";

    /** install folder */
    public String installDir = "";

    public String md5 = "";

    public String url = "";

    /** size of the package file in bytes, 0 when unknown */
    public long fileSize;

    public QBPluginItemInfo() {
    }

    public QBPluginItemInfo(Parcel parcel) {
        packageName = parcel.readString();
        name = parcel.readString();
        version = parcel.readString();
        installDir = parcel.readString();
        md5 = parcel.readString();
        url = parcel.readString();
        fileSize = parcel.readLong();
    }

    public QBPluginItemInfo copy() {
        QBPluginItemInfo info = new QBPluginItemInfo();
        info.packageName = packageName;
        info.name = name;
        info.version = version;
        info.installDir = installDir;
        info.md5 = md5;
        info.url = url;
        info.fileSize = fileSize;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(packageName);
        parcel.writeString(name);
        parcel.writeString(version);
        parcel.writeString(installDir);
        parcel.writeString(md5);
        parcel.writeString(url);
        parcel.writeLong(fileSize);
    }

    @Override
    public String toString() {
        return "[" + packageName + " " + name + " v" + version + " " + url + (installDir.length() > 0 ? " in " + installDir : "") + "]";
    }
}
