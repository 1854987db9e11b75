package callbacks;

import androidx.annotation.NonNull;

/** A step that runs on the movie player's thread with the player's playback record. */
public interface Callback<T> {
    void accept(@NonNull T value);
}
