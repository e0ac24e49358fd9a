package com.tencent.x5gamesdk.common.plugin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plugin as the plugin list gives it, and where it is installed: f is its name, g its
 * version, q the folder it is installed in ("" while it is not installed at the listed version),
 * md5 the digest of its package file at url.
 */
public class QBPluginItemInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PluginItemInfoCreator();

    public String packageName = "";

    /** name */
    public String f = "";

    /** version */
    public String g = "";

    /** install folder */
    public String q = "";

    public String md5 = "";

    public String url = "";

    /** size of the package file in bytes, 0 when unknown */
    public long fileSize;

    public QBPluginItemInfo() {
    }

    public QBPluginItemInfo(Parcel parcel) {
        packageName = parcel.readString();
        f = parcel.readString();
        g = parcel.readString();
        q = parcel.readString();
        md5 = parcel.readString();
        url = parcel.readString();
        fileSize = parcel.readLong();
    }

    public QBPluginItemInfo copy() {
        QBPluginItemInfo info = new QBPluginItemInfo();
        info.packageName = packageName;
        info.f = f;
        info.g = g;
        info.q = q;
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
        parcel.writeString(f);
        parcel.writeString(g);
        parcel.writeString(q);
        parcel.writeString(md5);
        parcel.writeString(url);
        parcel.writeLong(fileSize);
    }

    @Override
    public String toString() {
        return "[" + packageName + " " + f + " v" + g + " " + url + (q.length() > 0 ? " in " + q : "") + "]";
    }
}
