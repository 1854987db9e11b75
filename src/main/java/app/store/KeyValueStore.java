/*
 * Opens the SharedPreferences file named ad_sdk in private mode once, at construction, and exposes
 * it to callers.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/** The ad SDK's own preferences file. */
public final class KeyValueStore {
    @NonNull public final SharedPreferences prefs;

    public KeyValueStore(@NonNull Context context) {
        this.prefs = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }
}
