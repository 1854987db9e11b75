/*
 * Base for API options, marked Cloneable and carrying an enabled flag.
 */
package auth.client;

import com.google.android.gms.common.api.Api;

public abstract class ClientOptions implements Api.ApiOptions, Cloneable {
    public boolean enabled;
}
