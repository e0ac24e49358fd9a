/*
 * Runs the float menu's state machine on one looper. Codes 1, 2, 3, 4, 10, 11 and 12 each act only
 * when enterState accepts the matching MenuState. Code 21 shows a bubble and 22 dismisses it.
 * Delayed sends of 2 and 22 provide the auto-hide and bubble timeouts, and afterMessage runs after
 * every code.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.mtt.game.base.impl.SdkHostImpl;

class MenuHandler extends Handler
{
  final GameFloatMenu menu;

  MenuHandler(GameFloatMenu menu, Looper looper)
  {
    super(looper);
    this.menu = menu;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      if (this.menu.enterState(MenuState.SHOWING))
        this.menu.floatView.show();
      break;
    case 2:
      // Hide requests are ignored while locked is set.
      if ((!this.menu.locked) && (this.menu.enterState(MenuState.HIDING)))
        this.menu.floatView.hide();
      break;
    case 3:
      if (this.menu.enterState(MenuState.EXPANDING))
      {
        // Cancels any pending auto-hide so the expanded menu stays up.
        removeMessages(2);
        this.menu.setExpanded(true);
        this.menu.buttonsView.setVisibility(View.VISIBLE);
        this.menu.buttonsView.startExpand();
        post(new HideViewRunnable(this));
        if (!this.menu.locked)
        {
          // The menu bubble wins over the operation bubble. arg1 set to 1 means no dismiss timeout
          // is scheduled for it.
          OperationBubble bubble = this.menu.manager.getMenuBubble();
          if (bubble == null)
            bubble = this.menu.manager.getOperationBubble();
          if (bubble != null)
            obtainMessage(21, 1, 0, bubble).sendToTarget();
        }
        SdkHostImpl.getInstance().statAction("ASCD01");
      }
      break;
    case 4:
      if (this.menu.enterState(MenuState.FOLDING))
      {
        this.menu.buttonsView.startFold();
        sendEmptyMessage(22);
      }
      break;
    case 10:
      if (this.menu.enterState(MenuState.SHOWN))
      {
        this.menu.updatePosition((int)ViewPosition.getX(this.menu.floatView), (int)ViewPosition.getY(this.menu.floatView));
        this.menu.floatView.setVisibility(View.VISIBLE);
        this.menu.setExpanded(false);
        // With no waiting bubble, the menu hides itself after one second. Otherwise the waiting
        // bubble is shown and then cleared.
        if (this.menu.pendingBubble == null)
        {
          sendEmptyMessageDelayed(2, 1000L);
          break;
        }
        obtainMessage(21, this.menu.pendingBubble).sendToTarget();
        this.menu.pendingBubble = null;
      }
      break;
    case 11:
      // A bubble that is still waiting when hiding completes triggers a show, so the bubble gets a
      // chance to appear.
      if ((this.menu.enterState(MenuState.HIDDEN)) && (this.menu.pendingBubble != null))
        sendEmptyMessage(1);
      break;
    case 12:
      if ((this.menu.enterState(MenuState.EXPANDED)) && (this.menu.menuListener != null))
        this.menu.menuListener.onMenuShow();
      break;
    case 21:
      if (message.obj instanceof OperationBubble)
      {
        OperationBubble bubble = (OperationBubble)message.obj;
        // Cancels pending hide and dismiss messages so an earlier timeout cannot close the new
        // bubble. Touches stay locked while the bubble is shown.
        removeMessages(2);
        removeMessages(22);
        this.menu.floatView.setTouchLocked(true);
        this.menu.showBubble(bubble);
        // arg1 == 1 keeps the bubble until it is dismissed explicitly
        if (message.arg1 != 1)
          sendEmptyMessageDelayed(22, 3000L);
      }
      break;
    case 22:
      // Dismissal is handed to the current menu callback; ShowCallback, for one, unlocks the menu
      // and schedules the next hide or bubble.
      if (this.menu.menuCallback != null)
        this.menu.menuCallback.onDismiss();
      break;
    default:
      break;
    }
    this.menu.afterMessage(message.what);
    super.handleMessage(message);
  }
}
