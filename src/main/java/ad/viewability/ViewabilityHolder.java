package ad.viewability;

import androidx.annotation.NonNull;

import registry.ViewRegistry;

/** The current sound state of one ad and who listens to it; both guarded by lock. */
public final class ViewabilityHolder {
    public final Object lock = new Object();
    @NonNull public ViewabilityState state;
    @NonNull public final ViewRegistry<ViewabilityListener> listeners = new ViewRegistry<>();

    public ViewabilityHolder(@NonNull ViewabilityState state) {
        this.state = state;
    }
}
