/*
 * Request header encoded with the JCE tag scheme: writeTo emits each field under a fixed numeric
 * tag and readFrom reads it back by the same tag, so the tag numbers must match the peer's schema.
 * On read, tags 0 to 2 (the two name strings and version) are required and tags 3 to 7 are
 * optional. The two static default instances are shared templates passed to the stream when
 * reading the nested user and device structs.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mgame.domain.data.feedback.MTT.DeviceInfo;
import com.tencent.mgame.domain.data.feedback.MTT.UserInfo;

public final class RequestPackageHead extends JceStruct
{
  static UserInfo defaultUserInfo = new UserInfo();
  static DeviceInfo defaultDeviceInfo = new DeviceInfo();
  public String cmdName = "";
  public String serviceName = "";
  public byte version = 0;
  public byte terminal = 0;
  public byte flags = 0;
  public String token = "";
  public UserInfo userInfo = null;
  public DeviceInfo deviceInfo = null;

  public RequestPackageHead()
  {
  }

  public RequestPackageHead(String cmdName, String serviceName, byte version, byte terminal, byte flags, String token, UserInfo userInfo, DeviceInfo deviceInfo)
  {
    this.cmdName = cmdName;
    this.serviceName = serviceName;
    this.version = version;
    this.terminal = terminal;
    this.flags = flags;
    this.token = token;
    this.userInfo = userInfo;
    this.deviceInfo = deviceInfo;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    this.cmdName = in.readString(0, true);
    this.serviceName = in.readString(1, true);
    this.version = in.read(this.version, 2, true);
    // For an optional tag the current field value is passed in, so it is what the field keeps when
    // the tag is absent from the stream.
    this.terminal = in.read(this.terminal, 3, false);
    this.flags = in.read(this.flags, 4, false);
    this.token = in.readString(5, false);
    this.userInfo = ((UserInfo)in.read(defaultUserInfo, 6, false));
    this.deviceInfo = ((DeviceInfo)in.read(defaultDeviceInfo, 7, false));
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.cmdName, 0);
    out.write(this.serviceName, 1);
    out.write(this.version, 2);
    out.write(this.terminal, 3);
    out.write(this.flags, 4);
    // Only tags 5 to 7 are skipped when null, so the peer sees them as absent; tags 0 to 4 are
    // written every time.
    if (this.token != null)
      out.write(this.token, 5);
    if (this.userInfo != null)
      out.write(this.userInfo, 6);
    if (this.deviceInfo != null)
      out.write(this.deviceInfo, 7);
  }
}
