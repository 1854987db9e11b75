package config;

import androidx.annotation.NonNull;

/** The configuration's OMID part: whether measurement is on and where the OM SDK's script is. */
public final class OmidConfig {
    @NonNull public final String scriptUrl;
    public final boolean enabled;

    public OmidConfig(@NonNull String scriptUrl, boolean enabled) {
        this.scriptUrl = scriptUrl;
        this.enabled = enabled;
    }
}
