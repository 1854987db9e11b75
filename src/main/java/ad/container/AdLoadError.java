package ad.container;

import ad.init.AdErrorCode;
import container.AdErrorType;

/** What a listener hears when an ad fails to load or to show. */
public final class AdLoadError {
    public final AdErrorType type;
    public final AdErrorCode code;
    public final String message;

    public AdLoadError(AdErrorType type, AdErrorCode code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return type + " (" + code.name() + (message != null ? ": " + message : "") + ")";
    }
}
