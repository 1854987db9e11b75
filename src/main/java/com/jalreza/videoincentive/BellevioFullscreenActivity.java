/*
 * Builds its views in code and drives everything from the VideoView's callbacks. Preparing starts
 * playback and sends the start broadcast, the ad's extra URLs and its START trackers. Completion
 * sends the COMPLETED trackers and the finish broadcast, then shows the close button. An error
 * broadcasts "error" and finishes, so "close" follows from onDestroy.
 */
package com.jalreza.videoincentive;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ad.video.cache.ClickTracker;
import ad.video.cache.ClickTrackerList;
import ad.video.cache.ClickType;
import ad.video.cache.PixelRequestTask;
import ad.video.cache.VideoAd;
import ad.video.cache.VideoEvent;
import ad.video.cache.VideoEventList;
import ad.video.cache.VideoEventType;

import java.io.File;
import java.util.List;

/**
 * Plays a cached incentive video full screen, from its local file, in the orientation it was started in. It sends
 * the impression and the video's tracking beacons (start, complete, click), opens the click-through on a tap when
 * the ad is clickable, and shows its close button once the video has ended, or at once when it is closable. Each
 * event is broadcast to the IncentivizedVideo that started it.
 */
public final class BellevioFullscreenActivity extends Activity {
    /** Beacons are sent one at a time. */
    public static final Object beaconLock = new Object();

    /** Beacons that the server did not take. */
    public File failedBeaconLog;
    public VideoView videoView;
    public Button closeButton;
    private VideoAd videoAd;
    private String classId;
    private boolean clickable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, SCREEN_ORIENTATION_UNSPECIFIED.
        setRequestedOrientation(intent.getIntExtra("ORIENTATION", -1));
        videoAd = (VideoAd) intent.getSerializableExtra("BELLEVIO_VIDEO");
        classId = intent.getStringExtra("THIS_CLASS_ID");
        // CLICKABLE and CLOSABLE both count as true when the starter leaves them out.
        clickable = intent.getBooleanExtra("CLICKABLE", true);
        failedBeaconLog = new File(getFilesDir(), "bellevio_video_beacons.log");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> finish());
        // 0 is VISIBLE and 8 is GONE, so a non-closable ad's button appears only when the
        // completion listener shows it.
        closeButton.setVisibility(intent.getBooleanExtra("CLOSABLE", true) ? 0 : 8);
        root.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        videoView.setOnPreparedListener(player -> {
            videoView.start();
            send("start");
            beacons(videoAd.extraUrls);
            track(VideoEventType.START);
        });
        videoView.setOnCompletionListener(player -> {
            track(VideoEventType.COMPLETED);
            send("finish");
            closeButton.setVisibility(0);
        });
        // Returning true marks the error as handled, so the player shows no dialog of its own and
        // the completion listener isn't called.
        videoView.setOnErrorListener((player, what, extra) -> {
            send("error");
            finish();
            return true;
        });
        // Every touch is consumed, and only ACTION_UP counts, so a tap on a clickable ad clicks
        // once rather than on both down and up.
        videoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && clickable) {
                onAdClicked();
            }
            return true;
        });
        videoView.setVideoPath(videoAd.clickUrl);
    }

    private void onAdClicked() {
        ClickTrackerList trackers = videoAd.clickTrackers;
        // getByType is reached only after the contains check, so click beacons go out only when a
        // CLICK tracker exists.
        if (trackers != null && trackers.types.contains(ClickType.CLICK)) {
            ClickTracker tracker = trackers.getByType(ClickType.CLICK);
            beacons(tracker.urls);
        }
        send("click");
        // Without a link, a tap still sends its beacons and the click broadcast.
        if (videoAd.videoUrl != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoAd.videoUrl)));
            } catch (ActivityNotFoundException e) {
                logging.Logger.warn("No activity opens " + videoAd.videoUrl);
            }
        }
    }

    private void track(VideoEventType type) {
        VideoEventList events = videoAd.events;
        // A missing list or event type sends nothing. Otherwise every entry of that type sends all
        // its URLs; two START entries of two URLs each start four threads.
        if (events == null || !events.containsEvent(type)) {
            return;
        }
        for (VideoEvent event : events.getEntriesByEvent(type)) {
            beacons(event.urls);
        }
    }

    private void beacons(List<String> urls) {
        for (String url : urls) {
            // One thread per URL, all started at once.
            new Thread(new PixelRequestTask(this, url)).start();
        }
    }

    @Override
    protected void onDestroy() {
        // A finishing activity means the button, back or an error closed it; a destroy for a
        // configuration change sends no "close".
        if (isFinishing()) {
            send("close");
        }
        super.onDestroy();
    }

    private void send(String event) {
        sendBroadcast(new Intent(IncentivizedVideo.ACTION).setPackage(getPackageName())
                .putExtra("THIS_CLASS_ID", classId).putExtra("EVENT", event));
    }
}
