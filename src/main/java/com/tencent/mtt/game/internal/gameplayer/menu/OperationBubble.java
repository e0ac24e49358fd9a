/*
 * Bubble data. expireTime is in epoch seconds, and -1 means the bubble never expires.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

public class OperationBubble
{
  public int type;
  public String text;
  public String subtitle;
  public View.OnClickListener clickListener;
  public long expireTime = -1L;
}
