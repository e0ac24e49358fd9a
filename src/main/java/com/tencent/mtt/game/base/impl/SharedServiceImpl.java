package com.tencent.mtt.game.base.impl;

import com.tencent.mtt.game.base.api.SharedService;

/**
 * The process-wide host service; it offers nothing more yet.
 */
public class SharedServiceImpl implements SharedService {
	private static SharedServiceImpl instance = null;

	private SharedServiceImpl() {
	}

	public static synchronized SharedServiceImpl getInstance() {
		if (instance == null) {
			instance = new SharedServiceImpl();
		}
		return instance;
	}
}
