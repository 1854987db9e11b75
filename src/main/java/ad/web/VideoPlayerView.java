/*
 * Video view that keeps its own playing flag, start count and paused position, and lets other
 * threads wait until the player is prepared. onPrepared and onError each open the one-shot latch,
 * so awaitPrepared returns after either of them. start arms a finish report that onCompletion
 * sends. onError reports a failure and finishes the activity.
 */
package ad.web;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.concurrent.CountDownLatch;

public final class VideoPlayerView
        extends VideoView
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayable {
    public final CountDownLatch preparedLatch = new CountDownLatch(1);
    public AdEventListener listener;
    public boolean reportPending = false;
    public Activity activity;
    public AdSession adSession;
    public boolean playing = false;
    public MediaPlayer mediaPlayer;
    public int startCount;
    public AdInfo2 adInfo;
    public int savedPosition;

    // 0 is silent, 100 is full volume, scaled logarithmically
    public final void setVolumePercent(int volume) {
        // The volume is inverted and then log-scaled. Input 50 gives 1 - ln50/ln100 ≈ 0.15, 100
        // gives 1 and 0 gives 0. Inputs above 100 act as 100, and no value is clamped.
        volume = 100 - volume;
        try {
            float v = (float) (1 - (volume > 0
                    ? Math.log(volume) / Math.log(100)
                    : 0.0d));
            // mediaPlayer is null before onPrepared and after onError, and the catch then reports
            // a video failure and finishes the activity.
            mediaPlayer.setVolume(v, v);
        } catch (Exception e) {
            listener.onFailed(AdError.VIDEO, adInfo.zoneId);
            activity.finish();
        }
    }

    public final void awaitPrepared() throws InterruptedException {
        preparedLatch.await();
    }

    @Override
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final void pause() {
        super.pause();
        playing = false;
        savedPosition = getCurrentPosition();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        playing = false;
        // Reports only if start has run since the last completion, with values truncated to
        // seconds, e.g. 30,400 ms gives 30.
        if (reportPending) {
            listener.onFinishedAd(mediaPlayer.getCurrentPosition() / 1000, false, mediaPlayer.getDuration() / 1000, adInfo.zoneId);
        }
        reportPending = false;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        preparedLatch.countDown();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        AdHub.report(null);
        if (playing) {
            stopPlayback();
        }
        this.mediaPlayer = null;
        preparedLatch.countDown();
        listener.onFailed(AdError.VIDEO, adInfo.zoneId);
        AdHub.markFailed(adSession.content);
        activity.finish();

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    public VideoPlayerView(int position, Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setKeepScreenOn(true);
        savedPosition = position;
    }

    @Override
    public final void start() {
        super.start();
        // Only the first start seeks to the end and then back to 0; later starts skip both seeks.
        if (startCount == 0) {
            seekTo(getDuration());
            seekTo(0);
        }
        startCount++;
        reportPending = true;
        playing = true;
    }
}
