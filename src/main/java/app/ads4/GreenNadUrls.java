/*
 * Map holding only the HTTPS nad URL for the green host.
 */
package app.ads4;

import java.util.HashMap;

public final class GreenNadUrls extends HashMap<AdUrlKey, String> {
    public GreenNadUrls() {
        put(AdUrlKey.AD, "https://green-ad.ad-stir.com/nad");
    }
}
