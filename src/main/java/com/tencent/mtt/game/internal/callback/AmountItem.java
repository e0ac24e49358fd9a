/*
 * Holds the two texts shown in one amount cell. An empty or null subtitle gives a single-line
 * cell.
 */
package com.tencent.mtt.game.internal.callback;

/**
 * <code>AmountItem</code>充值选项模型
 *
 */
public class AmountItem {
	String title = "";
	String subtitle = "";
	
	public AmountItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}
}
