package ad.init;

import androidx.annotation.NonNull;

/** Hears the error that ends an ad request. */
public interface SessionListener {
    void onError(@NonNull AdError error);
}
