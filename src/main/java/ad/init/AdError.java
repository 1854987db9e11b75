package ad.init;

import ad.container.AdLoadError;
import container.AdErrorType;

/**
 * One internal error of the ad SDK: its code, an optional message, the throwable that caused it
 * and the error it wraps.
 */
public final class AdError {
    public final AdErrorCode code;
    public final String message;
    public final Throwable cause;
    public final AdError inner;
    /** The stack at capture(), kept for the error report. */
    public Throwable captured;

    public AdError(AdErrorCode code, String message, Throwable cause, AdError inner) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.inner = inner;
    }

    public AdErrorType getType() {
        return code.type;
    }

    /** Records where the error was seen. */
    public void capture() {
        if (captured == null) {
            captured = new Throwable(code.name());
        }
    }

    public AdLoadError toErrorInfo() {
        return new AdLoadError(getType(), code, message);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AdError(").append(code.name()).append(", ").append(code.value);
        if (message != null) sb.append(", ").append(message);
        if (cause != null) sb.append(", ").append(cause);
        if (inner != null) sb.append(", inner=").append(inner);
        return sb.append(')').toString();
    }
}
