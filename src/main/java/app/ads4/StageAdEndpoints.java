/*
 * Map holding only a protocol-relative AD endpoint on the stage host.
 */
package app.ads4;

import java.util.HashMap;

public final class StageAdEndpoints extends HashMap<AdUrlKey, String> {
    public StageAdEndpoints() {
        put(AdUrlKey.AD, "//stage-ad.ad-stir.com/ad");
    }
}
