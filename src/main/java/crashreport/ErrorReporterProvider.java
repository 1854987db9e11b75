package crashreport;

import dagger.internal.Factory;

/**
 * Gives the reporter that forwards to Crashlytics; Default holds the shared provider.
 */
public final class ErrorReporterProvider implements Factory<ErrorReporter> {

    public static final class Default {
        public static final ErrorReporterProvider instance = new ErrorReporterProvider();
    }

    @Override
    public ErrorReporter get() {
        return new FirebaseErrorReporter();
    }
}
