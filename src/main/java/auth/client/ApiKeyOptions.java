/*
 * Holds the API key that configures the auth client, with value equality over the key and the
 * inherited enabled flag.
 */
package auth.client;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

public final class ApiKeyOptions extends ClientOptions {

    public final String apiKey;

    public ApiKeyOptions(String apiKey) {
        // A null or empty key is rejected here, so every instance carries a non-empty key.
        Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
        this.apiKey = apiKey;
    }

    @Override
    public final Object clone() {
        String str = this.apiKey;
        Preconditions.checkNotEmpty(str);
        return new ApiKeyOptions(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKeyOptions)) {
            return false;
        }
        ApiKeyOptions apiKeyOptions = (ApiKeyOptions) obj;
        return Objects.equal(this.apiKey, apiKeyOptions.apiKey) && this.enabled == apiKeyOptions.enabled;
    }

    @Override
    public final int hashCode() {
        // Equal objects hash alike because both compared fields feed the hash; enabled adds 0 and
        // disabled adds 1 to the key's array hash.
        return Arrays.hashCode(new Object[]{this.apiKey}) + (1 ^ (this.enabled ? 1 : 0));
    }
}
