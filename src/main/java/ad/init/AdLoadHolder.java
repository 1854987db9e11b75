package ad.init;

import androidx.annotation.NonNull;

import logging.AdLogger;

/**
 Holds an error reporter, a lock and a pending error.
 */
public final class AdLoadHolder {
    /**
     * Shared monitor object; pendingError starts null.
     */
    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final AdLogger errorReporter;

    public AdError pendingError;

    public AdLoadHolder(@NonNull AdLogger errorReporter) {
        this.errorReporter = errorReporter;
        this.pendingError = null;
    }

}
