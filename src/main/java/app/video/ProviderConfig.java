/*
 * Holds a rewarded-ad listener and an Android context together as a network connection listener,
 * both fixed at construction.
 */
package app.video;

import android.content.Context;

import app.net2.NetworkMonitor;

public final class ProviderConfig implements NetworkMonitor.ConnectionListener {

    public final RewardedAdListener provider;
    public final Context context;

    public ProviderConfig(RewardedAdListener provider, Context context) {
        this.provider = provider;
        this.context = context;
    }
}
