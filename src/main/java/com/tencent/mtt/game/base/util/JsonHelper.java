package com.tencent.mtt.game.base.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON helpers of the game library.
 */
public class JsonHelper {

	/** Copies every key of src into target, replacing target's values; a null src or target changes nothing. */
	public static void update(JSONObject target, JSONObject src) {
		if (target == null || src == null) {
			return;
		}
		Iterator<String> keys = src.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				target.put(key, src.opt(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
