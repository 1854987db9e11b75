/*
 * Exposes a media source's duration and current playback position in milliseconds.
 */
package ad.web;

public interface MediaPlayable {
    int getDuration();

    int getCurrentPosition();
}
