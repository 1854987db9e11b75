/*
 * Runnable that starts the interstitial adapter for the controller's spot; spotNo is read when run
 * executes, not when the task is built, so it sees later changes.
 */
package ads.mediation;

import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;

public final class AdStartTask implements Runnable
{
	public final BellevioInterstitialMediationAdapter adapter;
	public final InterstitialController target;

	public AdStartTask(InterstitialController target, BellevioInterstitialMediationAdapter adapter)
	{
		this.target = target;
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.onStart(target.spotNo);
	}

}
