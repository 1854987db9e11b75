/*
 * Map holding only the HTTPS nad URL for the blue host.
 */
package app.ads4;

import java.util.HashMap;

public final class BlueNadUrls extends HashMap<AdUrlKey, String> {
    public BlueNadUrls() {
        put(AdUrlKey.AD, "https://blue-ad.ad-stir.com/nad");
    }
}
