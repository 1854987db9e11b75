package ad.load;

import androidx.annotation.NonNull;

/** Hears each new snapshot whose configuration changed. */
public interface SnapshotObserver {
    void onSnapshot(@NonNull AdSnapshot snapshot);
}
