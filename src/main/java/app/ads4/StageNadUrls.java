/*
 * Map holding only the HTTPS nad URL for the stage host.
 */
package app.ads4;

import java.util.HashMap;

public final class StageNadUrls extends HashMap<AdUrlKey, String> {
    public StageNadUrls() {
        put(AdUrlKey.AD, "https://stage-ad.ad-stir.com/nad");
    }
}
