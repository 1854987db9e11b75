/*
 * Builds the nad URL by appending its path to the AdHosts.ad base.
 */
package app.ads4;

import java.util.HashMap;

public final class ProductionNadUrls extends HashMap<AdUrlKey, String> {
    public ProductionNadUrls() {
        put(AdUrlKey.AD, AdHosts.ad + "/nad");
    }
}
