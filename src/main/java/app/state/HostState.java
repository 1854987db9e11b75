package app.state;

import ad.init.AdError;
import ad.init.AdErrorCode;

/**
 * The outcome of an SDK step: a value when isSuccess is set, else the error.
 */
public final class HostState<T> {
    public final boolean isSuccess;
    public final T value;
    public final AdError error;

    private HostState(boolean isSuccess, T value, AdError error) {
        this.isSuccess = isSuccess;
        this.value = value;
        this.error = error;
    }

    public static <T> HostState<T> success(T value) {
        return new HostState<>(true, value, null);
    }

    public static <T> HostState<T> error(AdError error) {
        return new HostState<>(false, null, error);
    }

    public static <T> HostState<T> fromCode(AdErrorCode code) {
        return error(new AdError(code, null, null, null));
    }
}
