package ad.asset;

import androidx.annotation.Nullable;

/** What an ad request tells the server of OMID: the OM SDK's version and its state. */
public final class AdRequestInfo {
    @Nullable public final String omidVersion;
    public final int omidState;

    public AdRequestInfo(@Nullable String omidVersion, int omidState) {
        this.omidVersion = omidVersion;
        this.omidState = omidState;
    }
}
