/*
 * Contract for a view holder that can be shown, hidden and titled, take JSON state updates, and be
 * reset and released.
 */
package com.tencent.mtt.game.api;

import android.view.View;

import org.json.JSONObject;

public interface GameViewController {

  public View getView();
  public boolean isShowing();
  public void show();
  public void hide();
  public void setTitle(String title);

  public void updateState(JSONObject data);
  public void reset();
  public void release();
}
