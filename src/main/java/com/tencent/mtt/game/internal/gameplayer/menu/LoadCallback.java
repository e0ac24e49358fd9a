/*
 * Completion hook, run on the menu handler after LoadMenuTask finishes.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

public abstract interface LoadCallback
{
  public abstract void onComplete();
}
