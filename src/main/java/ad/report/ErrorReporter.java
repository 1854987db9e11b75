package ad.report;

import androidx.annotation.Nullable;

import ad.init.AdError;
import logging.AdLogger;

/** Passes an error the SDK goes on after to its logger. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(@Nullable AdLogger logger, @Nullable AdError error) {
        AdLogger.log("error: " + error);
    }
}
