/*
 * Immutable bundle of the objects tied to one ad: session and view handles, the ad response, an
 * event logger and the shared OmidAdController, all fixed at construction.
 */
package app.ad.omid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdContext {
    @NonNull
    public final Object sessionId;
    @NonNull
    public final Object viewHandle;
    /**
     * The only member allowed to be null; the constructor stores every argument without checks.
     */
    public final @Nullable Object extra;
    @NonNull
    public final response.AdResponse adResponse;
    @NonNull
    public final logging.AdLogger eventPublisher;
    @NonNull
    public final OmidAdController omidController;

    public AdContext(
            @NonNull Object sessionId,
            @NonNull Object viewHandle,
            @Nullable Object extra,
            @NonNull response.AdResponse adResponse,
            @NonNull logging.AdLogger eventPublisher,
            @NonNull OmidAdController omidController
    ) {
        this.sessionId = sessionId;
        this.viewHandle = viewHandle;
        this.extra = extra;
        this.adResponse = adResponse;
        this.eventPublisher = eventPublisher;
        this.omidController = omidController;
    }
}
