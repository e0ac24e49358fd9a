/*
 * Holds an allowed flag and a waitSeconds count, read and written under tags 0 and 1; allowed
 * starts true and waitSeconds zero.
 */
package com.tencent.mgame.upgrade.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class DownFlowCtrlRsp
  extends h
  implements Cloneable
{
  public boolean allowed = true;
  public int waitSeconds = 0;
  
  @Override
  public void a(e input) {
      allowed = input.a(this.allowed, 0, false);
      waitSeconds = input.a(this.waitSeconds, 1, false);
  }
  @Override
  public void a(g output) {
      output.a(this.allowed, 0);
      output.a(this.waitSeconds, 1);
  }
}
