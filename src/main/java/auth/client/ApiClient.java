/*
 * Wraps one GoogleApi instance, exposed through the public final api field.
 */
package auth.client;

import com.google.android.gms.common.api.GoogleApi;

public final class ApiClient<O extends ClientOptions> {
    public final GoogleApi<O> api;

    public ApiClient(AuthApi api) {
        this.api = api;
    }
}
