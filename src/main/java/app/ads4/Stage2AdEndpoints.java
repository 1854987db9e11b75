/*
 * Map holding only a protocol-relative AD endpoint on the stage2 host.
 */
package app.ads4;

import java.util.HashMap;

public final class Stage2AdEndpoints extends HashMap<AdUrlKey, String> {
    public Stage2AdEndpoints() {
        put(AdUrlKey.AD, "//stage2-ad.ad-stir.com/ad");
    }
}
