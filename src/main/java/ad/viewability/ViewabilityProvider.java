package ad.viewability;

import androidx.annotation.NonNull;

/** The app-wide sound state that each new ad starts from. */
public final class ViewabilityProvider {
    public final Object lock = new Object();
    @NonNull public ViewabilityState settings;

    public ViewabilityProvider(@NonNull ViewabilityState settings) {
        this.settings = settings;
    }
}
