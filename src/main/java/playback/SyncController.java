package playback;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.init.AdError;

/** What the movie loader tells the player: an error, the tracks' formats, and that more samples came. */
public interface SyncController {
    void reportError(@NonNull AdError error);

    void onMetadata(@NonNull MediaFormat videoFormat, @Nullable MediaFormat audioFormat);

    void onMoreData();
}
