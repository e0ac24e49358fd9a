/*
 * Receives the outcome of a QQ number report, as chosen by QqNumberDispatch.
 */
package com.tencent.mgame.domain.feature;

public interface QqNumberListener {

	public abstract void onError(String err);

	public abstract void onQualified();

}
