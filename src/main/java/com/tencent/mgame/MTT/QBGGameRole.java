package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Same numbers as QBGGameAreaServerInfo: roleId at 0, roleName at 1.
 */
public final class QBGGameRole extends h {
  public String roleId = "";
  public String roleName = "";

  @Override
  public void a(e input) {
    roleId = input.a(0, true);
    roleName = input.a(1, true);
  }

  @Override
  public void a(g output) {
    output.a(roleId, 0);
    output.a(roleName, 1);
  }
}
