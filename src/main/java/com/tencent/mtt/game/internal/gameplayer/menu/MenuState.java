/*
 * States of the float menu; MenuHandler moves between them through enterState.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

public enum MenuState
{
  EXPANDING, EXPANDED, FOLDING, HIDING, HIDDEN, SHOWING, SHOWN, MOVING, NONE;
}
