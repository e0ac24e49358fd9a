// Stand-in for the wtlogin SDK (oicq.wlogin_sdk.devicelock): no login server behind it.
package oicq.wlogin_sdk.devicelock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device lock of an account: the phone that confirms a login and the SMS allowance.
 */
public class DevlockInfo implements Parcelable {
    public String CountryCode;
    public String Mobile;
    public int MbItemSmsCodeStatus;
    public int AvailableMsgCount;
    public int TimeLimit;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(CountryCode);
        out.writeString(Mobile);
        out.writeInt(MbItemSmsCodeStatus);
        out.writeInt(AvailableMsgCount);
        out.writeInt(TimeLimit);
    }

    public static final Creator<DevlockInfo> CREATOR = new Creator<DevlockInfo>() {
        @Override
        public DevlockInfo createFromParcel(Parcel in) {
            DevlockInfo info = new DevlockInfo();
            info.CountryCode = in.readString();
            info.Mobile = in.readString();
            info.MbItemSmsCodeStatus = in.readInt();
            info.AvailableMsgCount = in.readInt();
            info.TimeLimit = in.readInt();
            return info;
        }

        @Override
        public DevlockInfo[] newArray(int size) {
            return new DevlockInfo[size];
        }
    };
}
