/*
 * Handles the outcome of an SMS code request for one phone number key in a shared
 * VerificationSession. Both outcomes are fanned out to every dispatcher in that key's
 * VerificationState. A failure also removes the key, while a sent code is recorded in the state
 * before the follow-up step is chosen.
 */
package auth.client;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Iterator;

public final class SendSmsCodeCallback extends CallbackDispatcher {
    public final String phoneNumberKey;

    public final VerificationSession session;

    public SendSmsCodeCallback(VerificationSession session, CallbackDispatcher dispatcher, String phoneNumberKey) {
        super(dispatcher.callbacks, dispatcher.context);
        this.session = session;
        this.phoneNumberKey = phoneNumberKey;
    }

    @Override
    public final void sendFailure(Status status) {
        VerificationSession.logger.error("SMS verification code request failed: " + ja.StatusMessages.name(status.d) + " " + status.e);
        VerificationState state = this.session.verifications.get(this.phoneNumberKey);
        // If no state exists for the key, no dispatcher hears of the failure and nothing is
        // removed.
        if (state == null) {
            return;
        }
        Iterator<CallbackDispatcher> it = state.callbacks.iterator();
        while (it.hasNext()) {
            it.next().sendFailure(status);
        }

        this.session.remove(this.phoneNumberKey);
    }

    @Override
    public final void sendVerificationCodeResponse(String verificationId) {
        VerificationState state;

        // Debug level is 3
        if (VerificationSession.logger.minLevel <= 3) {
            Log.d(VerificationSession.logger.tag, VerificationSession.logger.format("onCodeSent", new Object[0]));
        }
        state = this.session.verifications.get(this.phoneNumberKey);
        if (state == null) {
            return;
        }
        Iterator<CallbackDispatcher> it = state.callbacks.iterator();
        while (it.hasNext()) {
            it.next().sendVerificationCodeResponse(verificationId);
        }

        // The flags are set only after every dispatcher has been told, so a dispatcher running
        // inside that loop still sees codeSent as false.
        state.codeSent = true;
        state.verificationId = verificationId;

        // There are three paths. A timeout of zero or less calls sendVerificationCode unless the
        // state is cancelled, then drops the key. A positive timeout without auto-retrieve calls
        // sendVerificationCode at once. With auto-retrieve, a timeout is scheduled only when the
        // state has a non-empty phone number; otherwise nothing more happens.
        if (state.timeoutMillis <= 0) {
            VerificationSession session = this.session;
            String phoneNumber = this.phoneNumberKey;
            VerificationState state2 = session.verifications.get(phoneNumber);
            if (state2 != null) {
                if (!state2.cancelled) {
                    session.sendVerificationCode(phoneNumber);
                }
                session.remove(phoneNumber);
            }
        } else if (!state.autoRetrieve) {
            this.session.sendVerificationCode(this.phoneNumberKey);
        }
        else if (!ab.StringUtils.isEmpty(state.phoneNumber)) {
            VerificationSession session2 = this.session;
            VerificationSession.scheduleTimeout(session2, this.phoneNumberKey);
        }
    }
}
