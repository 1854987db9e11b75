/*
 * Supplies the object returned by getPlayer and reports whether a given Format is supported.
 */
package app.player;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.player.m0_2;

public interface PlayerProvider {
    public m0_2 getPlayer();

    public boolean supportsFormat(Format format);
}
