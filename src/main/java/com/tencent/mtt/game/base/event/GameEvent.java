package com.tencent.mtt.game.base.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A message pushed to a running game's player (a toast or menu note): its kind, where and how it
 * shows, its texts and link, and which games and account it is meant for.
 */
public class GameEvent {
	public int type = 0;
	/** 1 top, 2 bottom. */
	public int position = 1;
	public int showMode = 0;
	/** 0 every game; otherwise only the games of gameIds. */
	public int filterMode = 0;
	public String title = "";
	public String content = "";
	public String iconUrl = "";
	public String actionUrl = "";
	public String extra = "";
	public String msgId = "";
	/** Only the player logged in with this QB id sees it; empty for any player. */
	public String requiredQbId = "";
	public List<String> gameIds = new ArrayList<String>();
}
