/*
 * Carries role details as four optional strings at JCE tags 1 to 4; tag 0 is not used. Any field
 * may be absent when decoding, and writeTo leaves out every null field, so an all-null instance
 * encodes no fields at all.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGameRoleInfo extends JceStruct {
  public String roleId = "";
  public String roleName = "";
  public String roleLevel = "";
  public String roleServer = "";

  @Override
  public void readFrom(JceInputStream input) {
    roleId = input.readString(1, false);
    roleName = input.readString(2, false);
    roleLevel = input.readString(3, false);
    roleServer = input.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    if (null != roleId) {
      output.write(roleId, 1);
    }
    if (null != roleName) {
      output.write(roleName, 2);
    }
    if (null != roleLevel) {
      output.write(roleLevel, 3);
    }
    if (null != roleServer) {
      output.write(roleServer, 4);
    }
  }
}
