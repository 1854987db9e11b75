/*
 * Operations for driving a playing ad: playback, volume, opening links, progress and error
 * reports, closing, and reading its duration.
 */
package ad.web;

public interface AdController {
    void startPlayback();

    void play();

    void pausePlayback();
    
    void mute();
    
    void unmute();
    
    void openUrl(String url);

    void reportProgress(Boolean finish);

    void closeAd(String point);

    void reportError(AdError error);

    int getDuration();
}
