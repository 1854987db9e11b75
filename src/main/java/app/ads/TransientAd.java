/*
 * Wraps an ad payload in a placement that has no second value, and labels it "Transient" when
 * printed.
 */
package app.ads;

import model.AdPayload;

import org.jetbrains.annotations.NotNull;

public final class TransientAd extends Placement {

    public TransientAd(@NotNull AdPayload payload) {
        super(payload, null);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.a_2.b("{Transient} : ").append(getPayload()).toString();
    }
}
