/*
 * Drives a video ad in a fullscreen activity. It starts and pauses the player on the UI thread,
 * restarts the periodic tick timer on each play, sets the volume, opens clicked links, and sends
 * start, click, finish, failure and close reports. player and timer must be a VideoPlayerView and
 * a TickScheduler, because the methods cast them. The sentStart and sentCompletion flags limit
 * start and finish reports to one each per controller.
 */
package ad.web;

import android.net.Uri;

import java.util.Timer;

import jp.maio.sdk.android.AdFullscreenActivity;

public final class VideoAdController implements AdController {
    public final AdFullscreenActivity activity;
    public final MediaPlayable player;
    public final ProgressListener progressListener;
    public final Cancellable timer;
    public final AdInfo2 adInfo;

    public boolean sentStart = false;
    public boolean sentCompletion = false;

    public VideoAdController(AdFullscreenActivity activity, MediaPlayable player, ProgressReporter progressListener,
                      TickScheduler timer, AdInfo2 adInfo) {
        this.activity = activity;
        this.player = player;
        this.progressListener = progressListener;
        this.timer = timer;
        this.adInfo = adInfo;
    }

    @Override
    public final int getDuration() {
        // Blocks the calling thread until the view's prepared latch opens, which either onPrepared
        // or onError does.
        try {
            ((VideoPlayerView) player).awaitPrepared();
        } catch (InterruptedException ignore) {
            // read the duration even if waiting was interrupted
        }
        return this.player.getDuration();
    }

    @Override
    public final void startPlayback() {
        play();
    }

    @Override
    public final void play() {
        // runOnUiThread runs the task at once when the caller is already on the UI thread, so only
        // then does this catch see failures from start or from scheduling.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ((VideoPlayerView) player).start();
                    TickScheduler scheduler = (TickScheduler) timer;
                    // Any earlier Timer is cancelled first. The new one ticks at once, then every
                    // interval milliseconds on its own thread.
                    scheduler.cancelTimer();
                    scheduler.timer = new Timer();
                    TickTask task = new TickTask(scheduler);
                    scheduler.timer.schedule(task, 0L, scheduler.interval);
                    if (!sentStart) {
                        sentStart = true;
                        AdHub.reportStarted(adInfo.zoneId);
                    }
                }
            });
        } catch (Exception e) {
            AdHub.report(e);
            AdHub.reportFailed(AdError.VIDEO, adInfo.zoneId);
            activity.finish();
        }
    }

    @Override
    public final void pausePlayback() {
        // Only the player pauses. The tick timer keeps running until the next play replaces it or
        // closeAd or reportProgress cancels it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ((VideoPlayerView) player).pause();
            }
        });
    }

    @Override
    public final void mute() {
        VideoPlayerView view = (VideoPlayerView) player;
        try {
            view.setVolumePercent(0);
        } catch (Exception e) {
            view.listener.onFailed(AdError.VIDEO, view.adInfo.zoneId);
            view.activity.finish();
        }
    }

    @Override
    public final void unmute() {
        VideoPlayerView view = (VideoPlayerView) player;
        try {
            view.setVolumePercent(100);
        } catch (Exception e) {
            view.listener.onFailed(AdError.VIDEO, view.adInfo.zoneId);
            view.activity.finish();
        }
    }

    @Override
    public final void openUrl(String url) {
        util.Utils.openUri(activity.getBaseContext(), Uri.parse(url));
        AdHub.reportClicked(adInfo.zoneId);
    }

    @Override
    public final void closeAd(String point) {
        ((TickScheduler) timer).cancelTimer();
        activity.listener.onClosedAd(point);
        activity.finish();
    }

    @Override
    public final void reportError(AdError error) {
        AdHub.reportFailed(error, adInfo.zoneId);
    }

    @Override
    public final void reportProgress(Boolean isSkipped) {
        // Integer division truncates to whole seconds, e.g. 12,800 ms gives 12.
        int position = player.getCurrentPosition() / 1000;
        int duration = player.getDuration() / 1000;
        ProgressListener progress = progressListener;
        // The reporter gets every call, before the finish check, along with the view's start
        // count.
        int startCount = ((VideoPlayerView) player).startCount;
        ((ProgressReporter) progress).report(position, duration, startCount, isSkipped);
        // isSkipped must not be null, because unboxing null throws. A play that was not skipped
        // reports its full length, e.g. position 29 of 30 becomes 30.
        if (!isSkipped) position = duration;
        // Only the first call sends the finish report, but every call cancels the tick timer.
        if (!sentCompletion) {
            sentCompletion = true;
            AdHub.reportFinished(position, isSkipped, duration, adInfo.zoneId);
        }
        ((TickScheduler) timer).cancelTimer();
    }
}
