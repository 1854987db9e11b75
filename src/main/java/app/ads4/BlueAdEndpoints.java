/*
 * Map holding only a protocol-relative AD endpoint on the blue host.
 */
package app.ads4;

import java.util.HashMap;

public final class BlueAdEndpoints extends HashMap<AdUrlKey, String> {
    public BlueAdEndpoints() {
        put(AdUrlKey.AD, "//blue-ad.ad-stir.com/ad");
    }
}
