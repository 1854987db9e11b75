/*
 * Map holding only a protocol-relative AD endpoint on the green host.
 */
package app.ads4;

import java.util.HashMap;

public final class GreenAdEndpoints extends HashMap<AdUrlKey, String> {
    public GreenAdEndpoints() {
        put(AdUrlKey.AD, "//green-ad.ad-stir.com/ad");
    }
}
