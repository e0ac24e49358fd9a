/*
 * Auth response holding a nested IDCenterResponseHeader at tag 0, followed by six token and
 * identity fields at tags 1 to 6. readFrom reads every one of these tags as required, and writeTo
 * writes each one without a null check.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthResponse extends JceStruct
{
  static IDCenterResponseHeader defaultHeader;
  public IDCenterResponseHeader header = null;
  public String openId = "";
  public String accessToken = "";
  public String refreshToken = "";
  public int expiresIn = 0;
  public String unionId = "";
  public String nickname = "";

  @Override
  public void readFrom(JceInputStream in)
  {
    // The header template is created on the first read and then reused by every later readFrom.
    if (defaultHeader == null)
      defaultHeader = new IDCenterResponseHeader();
    this.header = ((IDCenterResponseHeader)in.read(defaultHeader, 0, true));
    this.openId = in.readString(1, true);
    this.accessToken = in.readString(2, true);
    this.refreshToken = in.readString(3, true);
    this.expiresIn = in.read(this.expiresIn, 4, true);
    this.unionId = in.readString(5, true);
    this.nickname = in.readString(6, true);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.header, 0);
    out.write(this.openId, 1);
    out.write(this.accessToken, 2);
    out.write(this.refreshToken, 3);
    out.write(this.expiresIn, 4);
    out.write(this.unionId, 5);
    out.write(this.nickname, 6);
  }
}
