/*
 * Map with a single AD entry set to an empty string, placed at index 0 of AdEndpointList.
 */
package app.ads4;

import java.util.HashMap;

public final class EmptyAdEndpoints extends HashMap<AdUrlKey, String> {
    public EmptyAdEndpoints() {
        put(AdUrlKey.AD, "");
    }
}
