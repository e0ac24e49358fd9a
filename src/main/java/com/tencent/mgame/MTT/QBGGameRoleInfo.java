package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Numbering starts at 1; 0 is unused. Every field is read with false and written only when
 * non-null.
 */
public final class QBGGameRoleInfo extends h {
  public String roleId = "";
  public String roleName = "";
  public String roleLevel = "";
  public String roleServer = "";

  @Override
  public void a(e input) {
    roleId = input.a(1, false);
    roleName = input.a(2, false);
    roleLevel = input.a(3, false);
    roleServer = input.a(4, false);
  }

  @Override
  public void a(g output) {
    if (null != roleId) {
      output.a(roleId, 1);
    }
    if (null != roleName) {
      output.a(roleName, 2);
    }
    if (null != roleLevel) {
      output.a(roleLevel, 3);
    }
    if (null != roleServer) {
      output.a(roleServer, 4);
    }
  }
}
