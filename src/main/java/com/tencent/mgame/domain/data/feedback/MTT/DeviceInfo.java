/*
 * Holds a device description as twenty-four string fields and converts it to and from the JCE
 * tagged binary format through readFrom and writeTo. Each field is bound to a fixed numeric tag
 * from 0 to 23, and both methods must keep the same field-to-tag pairing, or data written by one
 * side lands in the wrong field on the other. Only tag 0, deviceId, is read with the required flag
 * set; the other twenty-three are optional. Every field starts as an empty string, so a new
 * instance writes all twenty-four tags without any further setup.
 */
package com.tencent.mgame.domain.data.feedback.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeviceInfo extends JceStruct {
    /**
     * Fields are declared in alphabetical order, which is not tag order; the tag of each field is
     * fixed only by the numbers used in readFrom and writeTo.
     */
    public String androidId = "";
    public String appVersion = "";
    public String brand = "";
    public String buildFingerprint = "";
    public String channelId = "";
    public String cpuAbi = "";
    public String deviceId = "";
    public String deviceModel = "";
    public String hardwareName = "";
    public String imei = "";
    public String imsi = "";
    public String kernelVersion = "";
    public String language = "";
    public String macAddress = "";
    public String manufacturer = "";
    public String networkType = "";
    public String operator = "";
    public String osVersion = "";
    public String ramSize = "";
    public String resolution = "";
    public String romSize = "";
    public String screenDensity = "";
    public String sdkLevel = "";
    public String timezone = "";

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.deviceId = jceInputStream.readString(0, true);
        this.deviceModel = jceInputStream.readString(1, false);
        this.osVersion = jceInputStream.readString(2, false);
        this.manufacturer = jceInputStream.readString(3, false);
        this.brand = jceInputStream.readString(4, false);
        this.imei = jceInputStream.readString(5, false);
        this.imsi = jceInputStream.readString(6, false);
        this.macAddress = jceInputStream.readString(7, false);
        this.androidId = jceInputStream.readString(8, false);
        this.resolution = jceInputStream.readString(9, false);
        this.cpuAbi = jceInputStream.readString(10, false);
        this.sdkLevel = jceInputStream.readString(11, false);
        this.ramSize = jceInputStream.readString(12, false);
        this.romSize = jceInputStream.readString(13, false);
        this.screenDensity = jceInputStream.readString(14, false);
        this.networkType = jceInputStream.readString(15, false);
        this.operator = jceInputStream.readString(16, false);
        this.appVersion = jceInputStream.readString(17, false);
        this.channelId = jceInputStream.readString(18, false);
        this.language = jceInputStream.readString(19, false);
        this.timezone = jceInputStream.readString(20, false);
        // Tags 21 to 23 come after timezone, so a new field needs tag 24 or above to leave every
        // existing tag number meaning the same thing to both sides.
        this.buildFingerprint = jceInputStream.readString(21, false);
        this.kernelVersion = jceInputStream.readString(22, false);
        this.hardwareName = jceInputStream.readString(23, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.deviceId, 0);
        if (this.deviceModel != null)
            jceOutputStream.write(this.deviceModel, 1);
        if (this.osVersion != null)
            jceOutputStream.write(this.osVersion, 2);
        if (this.manufacturer != null)
            jceOutputStream.write(this.manufacturer, 3);
        if (this.brand != null)
            jceOutputStream.write(this.brand, 4);
        if (this.imei != null)
            jceOutputStream.write(this.imei, 5);
        if (this.imsi != null)
            jceOutputStream.write(this.imsi, 6);
        if (this.macAddress != null)
            jceOutputStream.write(this.macAddress, 7);
        if (this.androidId != null)
            jceOutputStream.write(this.androidId, 8);
        if (this.resolution != null)
            jceOutputStream.write(this.resolution, 9);
        if (this.cpuAbi != null)
            jceOutputStream.write(this.cpuAbi, 10);
        if (this.sdkLevel != null)
            jceOutputStream.write(this.sdkLevel, 11);
        if (this.ramSize != null)
            jceOutputStream.write(this.ramSize, 12);
        if (this.romSize != null)
            jceOutputStream.write(this.romSize, 13);
        if (this.screenDensity != null)
            jceOutputStream.write(this.screenDensity, 14);
        if (this.networkType != null)
            jceOutputStream.write(this.networkType, 15);
        if (this.operator != null)
            jceOutputStream.write(this.operator, 16);
        if (this.appVersion != null)
            jceOutputStream.write(this.appVersion, 17);
        if (this.channelId != null)
            jceOutputStream.write(this.channelId, 18);
        if (this.language != null)
            jceOutputStream.write(this.language, 19);
        if (this.timezone != null)
            jceOutputStream.write(this.timezone, 20);
        if (this.buildFingerprint != null)
            jceOutputStream.write(this.buildFingerprint, 21);
        if (this.kernelVersion != null)
            jceOutputStream.write(this.kernelVersion, 22);
        if (this.hardwareName != null)
            jceOutputStream.write(this.hardwareName, 23);
    }
}
