/*
 * Receives the process name that ProcessNameTask reads; the name may be null.
 */
package com.tencent.mgame.domain.feature;

public interface ProcessNameListener {

	public abstract void onProcessName(String name);

}
