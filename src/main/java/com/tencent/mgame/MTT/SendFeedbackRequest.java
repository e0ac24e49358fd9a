/*
 * Feedback request that nests a RequestPackageHead at tag 0, with optional level and message
 * structs at tags 1 and 2. readFrom and writeTo hand each nested struct to the JCE stream, which
 * runs that struct's own readFrom or writeTo. The static default instances serve as read
 * templates.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mgame.domain.data.feedback.MTT.LevelInfo;
import com.tencent.mgame.domain.data.feedback.MTT.MsgInfo;

public final class SendFeedbackRequest extends JceStruct
{
  static RequestPackageHead defaultHead = new RequestPackageHead();
  static LevelInfo defaultLevelInfo = new LevelInfo();
  static MsgInfo defaultMsgInfo = new MsgInfo();
  public RequestPackageHead header = null;
  public LevelInfo levelInfo = null;
  public MsgInfo msgInfo = null;

  public SendFeedbackRequest()
  {
  }

  public SendFeedbackRequest(RequestPackageHead header, LevelInfo levelInfo, MsgInfo msgInfo)
  {
    this.header = header;
    this.levelInfo = levelInfo;
    this.msgInfo = msgInfo;
  }

  @Override
  public void readFrom(JceInputStream in)
  {
    this.header = ((RequestPackageHead)in.read(defaultHead, 0, true));
    this.levelInfo = ((LevelInfo)in.read(defaultLevelInfo, 1, false));
    this.msgInfo = ((MsgInfo)in.read(defaultMsgInfo, 2, false));
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.header, 0);
    // levelInfo and msgInfo are left out when null, but header is written unconditionally, so a
    // request needs its header set before it is serialized.
    if (this.levelInfo != null)
      out.write(this.levelInfo, 1);
    if (this.msgInfo != null)
      out.write(this.msgInfo, 2);
  }
}
