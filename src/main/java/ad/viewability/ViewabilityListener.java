package ad.viewability;

import androidx.annotation.NonNull;

/** Hears each new sound state. */
public interface ViewabilityListener {
    void onStateChanged(@NonNull ViewabilityState newState);
}
