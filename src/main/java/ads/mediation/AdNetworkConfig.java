package ads.mediation;

import ad.video.NativeVideoUtils;

import java.util.ArrayList;

/**
 * One network entry from the mediation config: its class name and its spots.
 */
public final class AdNetworkConfig
{
    public String className;
    public ArrayList<NativeVideoUtils> spots = new ArrayList<>();

}
