/*
 * Holds the float menu's non-view logic. It converts the saved menu position into coordinates
 * inside the menu bounds and back again, builds the menu entries, requests gift data, and keeps
 * the two bubbles the menu can show. savePosition writes a side and a height ratio that
 * computeMenuPosition later reads, so both must keep the same encoding. The bubble fields are
 * volatile so that a bubble stored on one thread is visible to MenuHandler when it reads it.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.GameRuntime;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.menu.data.MenuData;
import com.tencent.mtt.game.base.model.GiftListRequest;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.internal.gameplayer.settings.GamePlayerSettings;

public class FloatMenuManager
{
  public static final String TAG = FloatMenuManager.class.getSimpleName();
  private GameFloatMenu menu;
  /**
   * MenuHandler prefers this bubble over operationBubble when the menu expands;
   * OperationClickListener clears it after a click.
   */
  private volatile OperationBubble menuBubble = null;
  private volatile OperationBubble operationBubble = null;

  public FloatMenuManager(GameFloatMenu menu)
  {
    this.menu = menu;
  }

  public Point computeMenuPosition()
  {
    // A coordinate keeps -1 when its stored value is out of range.
    Point position = new Point(-1, -1);
    // stored x is a side (0 left, 1 right), stored y is in ten-thousandths of the height
    Point stored = GamePlayerSettings.getInstance().getMenuPosition();
    int side = stored.x;
    int yRatio = stored.y;
    // Side 0 maps to x 0 and side 1 to the right edge, e.g. 1080 when bounds.right is 1080.
    if ((side == 0) || (side == 1))
      position.x = (side * this.menu.getBounds().right);
    // Example: yRatio 2500 with a height of 1920 gives 2500 * 1920 / 10000 = 480. Multiplying
    // before dividing keeps the integer result exact enough.
    if ((yRatio >= 0) && (yRatio <= 10000))
      position.y = (yRatio * this.menu.getBounds().height() / 10000);
    return position;
  }

  /**
   * Appends entries after whatever MenuData.init() created. Each entry gets the next byte key in
   * all five maps, in a fixed order: user center, gift, community, share, more games, exit.
   */
  public MenuData buildMenuItems(StartParams startParams, GameRuntime runtime)
  {
    boolean mgame = this.menu.mgame;
    MenuData menuData = new MenuData();
    menuData.init();
    int limited;
    // Start parameters with version 10 get the limited menu, which leaves out community, share and
    // exit.
    if ((startParams != null) && (startParams.version == 10))
      limited = 1;
    else
      limited = 0;
    // Starts one below the current size so the first added entry gets key size(), which is 0 when
    // init leaves the maps empty.
    int index = menuData.titles.size() - 1;
    // User center and gift require a ready runtime and are never added to mgame menus.
    if ((runtime != null) && (runtime.isReady()) && (!mgame))
    {
      index++;
      String title = ResourceHelper.getInstance().getString("game_player_menu_usercenter");
      Bitmap icon = ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_usercenter_mgame" : "game_player_game_usercenter");
      menuData.names.put((byte)index, "usercenter");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(1));
    }
    if ((runtime != null) && (runtime.isReady()) && (!mgame))
    {
      index++;
      Bitmap icon = ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_gift_mgame" : "game_player_game_gift");
      String title = ResourceHelper.getInstance().getString("game_player_menu_gift");
      menuData.names.put((byte)index, "gift");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(2));
    }
    if (limited == 0)
    {
      index++;
      String title = ResourceHelper.getInstance().getString("game_player_menu_community");
      Bitmap icon = ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_community_mgame" : "game_player_game_community");
      menuData.names.put((byte)index, "community");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(3));
    }
    if (limited == 0)
    {
      index++;
      String title = ResourceHelper.getInstance().getString("game_player_menu_share");
      Bitmap icon = ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_share_mgame" : "game_player_game_share");
      menuData.names.put((byte)index, "share");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(4));
    }
    // Example: a ready runtime, not mgame, version not 10 and an empty init give keys 0 to 5 with
    // types 1, 2, 3, 4, 6, 5.
    if (!mgame)
    {
      index++;
      String title = ResourceHelper.getInstance().getString("game_player_menu_more_game");
      Bitmap icon = ResourceHelper.getInstance().getBitmap("game_player_game_more_game");
      menuData.names.put((byte)index, "moregame");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(6));
    }
    if (limited == 0)
    {
      index++;
      String title = ResourceHelper.getInstance().getString("game_player_menu_exit");
      Bitmap icon = ResourceHelper.getInstance().getBitmap(mgame ? "game_player_game_exit_mgame" : "game_player_game_exit");
      menuData.names.put((byte)index, "exit");
      menuData.icons.put((byte)index, icon);
      menuData.titles.put((byte)index, title);
      menuData.descriptions.put((byte)index, "");
      menuData.types.put((byte)index, Integer.valueOf(5));
    }
    return menuData;
  }

  public void savePosition(int x, int y)
  {
    // Any x past the horizontal midpoint counts as the right side; for example, width 1080 and x
    // 600 give side 1.
    int side = x > this.menu.getBounds().width() / 2 ? 1 : 0;
    // Height 1920 and y 480 give 480 * 10000 / 1920 = 2500. A zero height stores the raw y rather
    // than dividing by zero.
    int yRatio = this.menu.getBounds().height() != 0 ? y * 10000 / this.menu.getBounds().height() : y;
    TaskExecutor.execute(new PositionRunnable(this, side, yRatio));
  }

  public void setMenuBubble(OperationBubble bubble)
  {
    this.menuBubble = bubble;
  }

  /**
   * ValueCallbackAdapter delivers the response's gift list on success and null on every failure
   * path.
   */
  public void fetchBubbleData(String gameId, String account, ValueCallback callback)
  {
    GiftListRequest request = new GiftListRequest();
    request.gameId = gameId;
    request.account = account;
    request.platform = "ADR";
    WupSender.send(request, false, new ValueCallbackAdapter(callback));
  }

  public OperationBubble getMenuBubble()
  {
    return this.menuBubble;
  }

  public void setOperationBubble(OperationBubble bubble)
  {
    this.operationBubble = bubble;
  }

  public OperationBubble getOperationBubble()
  {
    // expireTime is in epoch seconds, so it is compared with the current time divided by 1000. A
    // value of -1 never expires, and an expired bubble is dropped here, on read.
    if ((this.operationBubble != null) && (this.operationBubble.expireTime < System.currentTimeMillis() / 1000L) && (this.operationBubble.expireTime != -1L))
    {
      Logs.d(TAG, "getOperationBubble expire check: " + this.operationBubble.expireTime + " - " + System.currentTimeMillis() / 1000L);
      this.operationBubble = null;
    }
    return this.operationBubble;
  }
}
