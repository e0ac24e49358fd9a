/*
 * Parcelable creator that rebuilds QBPluginItemInfo objects from a Parcel; the untyped
 * createFromParcel and newArray overrides delegate to the typed readItem and newItemArray.
 */
package com.tencent.x5gamesdk.common.plugin;

import android.os.Parcel;

 final class PluginItemInfoCreator implements android.os.Parcelable.Creator
{

    public QBPluginItemInfo readItem(Parcel parcel)
    {
        return new QBPluginItemInfo(parcel);
    }

    public QBPluginItemInfo[] newItemArray(int i)
    {
        return new QBPluginItemInfo[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readItem(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newItemArray(i);
    }
}
