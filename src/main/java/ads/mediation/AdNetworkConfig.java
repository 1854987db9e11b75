/*
 * One network entry built by AdConfig.parse: class name and per-spot parameters.
 */
package ads.mediation;

import app.ads.callback.SpotParams;

import java.util.ArrayList;

public final class AdNetworkConfig
{
    public String className;
    public ArrayList<SpotParams> spots = new ArrayList<>();

}
