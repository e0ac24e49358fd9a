/*
 * Names one game role by a required id at tag 0 and a name at tag 1; QBGGameRolesRsp uses this
 * type as the element template for its role list.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGameRole extends JceStruct {
  public String roleId = "";
  public String roleName = "";

  @Override
  public void readFrom(JceInputStream input) {
    roleId = input.readString(0, true);
    roleName = input.readString(1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(roleId, 0);
    output.write(roleName, 1);
  }
}
