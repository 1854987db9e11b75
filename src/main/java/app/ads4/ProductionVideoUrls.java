/*
 * Builds the production video map by appending paths to two bases: AdHosts.ad for AD and INIT,
 * AdHosts.tracking for every reward event.
 */
package app.ads4;

import java.util.HashMap;

public final class ProductionVideoUrls extends HashMap<AdUrlKey, String> {
    public ProductionVideoUrls() {
        put(AdUrlKey.AD, AdHosts.ad + "/video/instl/dist");
        put(AdUrlKey.INIT, AdHosts.ad + "/video/init");
        // INCENTIVE, TRANSITION and IMPRESSION get distinct fin, clk and play tracking paths here;
        // ADTAG is left unmapped, so a lookup returns null.
        put(AdUrlKey.INCENTIVE, AdHosts.tracking + "/video/reward/fin");
        put(AdUrlKey.TRANSITION, AdHosts.tracking + "/video/reward/clk");
        put(AdUrlKey.IMPRESSION, AdHosts.tracking + "/video/reward/play");
        put(AdUrlKey.ON_LOAD, AdHosts.tracking + "/video/reward/load");
        put(AdUrlKey.FAIL_LOAD, AdHosts.tracking + "/video/reward/fload");
        put(AdUrlKey.FAIL_PLAY, AdHosts.tracking + "/video/reward/fplay");
        put(AdUrlKey.CLOSE, AdHosts.tracking + "/video/reward/close");
        put(AdUrlKey.FINISH, AdHosts.tracking + "/video/reward/finish");
        put(AdUrlKey.FAIL_INCENTIVE, AdHosts.tracking + "/video/reward/ffin");
    }
}
