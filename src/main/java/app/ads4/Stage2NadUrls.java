/*
 * Map holding only the HTTPS nad URL for the stage2 host.
 */
package app.ads4;

import java.util.HashMap;

public final class Stage2NadUrls extends HashMap<AdUrlKey, String> {
    public Stage2NadUrls() {
        put(AdUrlKey.AD, "https://stage2-ad.ad-stir.com/nad");
    }
}
