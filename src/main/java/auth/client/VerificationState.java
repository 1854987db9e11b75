/*
 * Holds the mutable progress of one phone verification: the dispatchers waiting on it, whether a
 * code was sent, verified or cancelled, the verification id, and any scheduled timeout.
 */
package auth.client;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public final class VerificationState {
    public final ArrayList callbacks;
    public boolean codeSent;
    public final boolean autoRetrieve;
    public boolean cancelled;
    public String phoneNumber;
    /**
     * Zero or less makes SendSmsCodeCallback drop the key right after the code is sent, instead of
     * scheduling a timeout.
     */
    public final long timeoutMillis;
    public ScheduledFuture<?> timeoutTask;
    public boolean verified;
    public String verificationId;

    public VerificationState(boolean autoRetrieve, long timeoutMillis) {
        this.codeSent = false;
        this.verified = false;
        this.timeoutMillis = timeoutMillis;
        this.autoRetrieve = autoRetrieve;
        this.callbacks = new ArrayList();
        this.cancelled = false;
    }
}
