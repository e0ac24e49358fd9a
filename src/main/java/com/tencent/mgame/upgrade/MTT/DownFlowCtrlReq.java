/*
 * Holds a flow id, name, enabled flag and limit, read by a(e) and written by a(g) under matching
 * tags 0 to 3.
 */
package com.tencent.mgame.upgrade.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class DownFlowCtrlReq
  extends h
  implements Cloneable
{
  public String flowId = "";
  public String flowName = "";
  public boolean enabled = false;
  public int limit = 0;
  
  @Override
  public void a(e input) {
      flowId = input.a(0, true);
      flowName = input.a(1, true);  
      enabled = input.a(this.enabled, 2, true);
      // Only limit passes false as the final argument; the three reads above it pass true.
      limit = input.a(this.limit, 3, false);
  }
  @Override
  public void a(g output) {
      output.a(this.flowId, 0);
      output.a(this.flowName, 1);
      output.a(this.enabled, 2);
      output.a(this.limit, 3);
  }
}
