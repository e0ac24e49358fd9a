/*
 * Process-wide holder of the selected mode, kept as an index into the fixed MODES table; a change
 * posts update 1 through postUpdate.
 */
package com.tencent.mgame.domain.data;

public class ModeSelector extends PresenterHost
{
	private ModeSelector() {
	}
	
	private static ModeSelector sInstance;
	public static ModeSelector getInstance() {
		if(sInstance==null)
			sInstance = new ModeSelector();
		return sInstance;
	}
	
	public static int[] MODES = new int[] {10, 11, 13, 12};
	
	private int selectedIndex = 0;
	
	private boolean isValidIndex(int idx) {
		return idx>=0 && idx<getModes().length;
	}
	/**
	 * Picks the first matching position; for example, value 13 selects index 2. An unknown value
	 * leaves the selection unchanged.
	 */
	public void selectByValue(int modeValue) {
		int[] modes = getModes();
		for(int i=0; i<modes.length; ++i)
			if(modes[i]==modeValue)
			{
				setSelectedIndex(i);
				break;
			}
	}
	/**
	 * Invalid or unchanged indexes return early, so no update is posted for them.
	 */
	public void setSelectedIndex(int idx) {
		if(!isValidIndex(idx) || selectedIndex==idx)
			return;
		selectedIndex = idx;
		postUpdate(1, null);
	}
	public int[] getModes() {
		return MODES;
	}
	public int getSelected() {
		return MODES[selectedIndex];
	}
}
