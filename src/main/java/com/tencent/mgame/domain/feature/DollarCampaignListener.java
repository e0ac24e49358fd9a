/*
 * Receives the outcome of a campaign check, one method per dispatched result, as chosen by
 * DollarCampaignDispatch.
 */
package com.tencent.mgame.domain.feature;

public interface DollarCampaignListener {

	public abstract void onError(String err);

	public abstract void onEligible(int points);

	public abstract void onNotEligible();

	public abstract void onRetry();

}
