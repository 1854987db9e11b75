/*
 * Builds the relying-party endpoint address after first looking the API key up in a shared map.
 */
package auth.client;

import androidx.annotation.NonNull;

public final class IdentityToolkitUrls {

    public static final r.b_2 handlersA = new r.b_2<>();
    public static final r.b_2 handlersB = new r.b_2<>();

    @NonNull
    public static String getRelyingPartyUrl(String apiKey) {
        RelyingPartyConfig regionOverride;
        // The read holds the map's monitor, so other code synchronizing on the same map cannot
        // interleave with it.
        synchronized (handlersA) {
            regionOverride = (RelyingPartyConfig) handlersA.getOrDefault(apiKey, null);
        }
        if (regionOverride != null) {
            throw null;
        }
        String urlBase = "https://";
        return String.valueOf(urlBase).concat("www.googleapis.com/identitytoolkit/v3/relyingparty");
    }
}
