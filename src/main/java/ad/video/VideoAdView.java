/*
 * Plays a video ad from a local file on a SurfaceView and drives its overlays and tracking. The
 * surface callback builds a muted MediaPlayer and prepares it. The prepared, completion and error
 * listeners then move state.repeatCount between the integer values that the other methods test;
 * resumePlayback sets 5 after starting and pausePlayback sets 6. While the value is 5, a 250 ms
 * ticker shows or hides companion cards and sends offset-based progress tracking. Tracking URLs go
 * out through sendTrackingUrl after macro replacement, a screen receiver pauses on screen-off and
 * may restart on unlock, and release tears everything down on detach.
 */
package ad.video;

import logging.Logger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.ads3.HttpRequest;
import app.ads3.ImpressionTracker;
import app.ads3.IntentLauncher;

import bellevio.mediation.MacroReplacer;

import util.StateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class VideoAdView extends RelativeLayout {

   /**
    * Event names that trackProgress checks against state.entries; entries under these names fire
    * once playback time passes their offset.
    */
   private static final String[] eventNames = new String[]{"impression", "firstQuartile", "midpoint", "thirdQuartile", "progress"};

   public Activity activity;

   /**
    * Recycled and set to null by release.
    */
   public Bitmap bitmap0;
   public Bitmap bitmap1;
   public Bitmap bitmap2;
   public Bitmap bitmap3;
   public Bitmap bitmap4;

   public boolean ended;
   /**
    * Natural log of viewHeight/viewWidth, set in onMeasure; for example, 1920 by 1080 gives about
    * 0.575.
    */
   public double aspectLog;
   public RelativeLayout replayPanel;

   public float density;
   /**
    * surfaceCreated builds a player only while this is false, and the ticker and resumePlayback
    * start or poll playback only while it is true.
    */
   public boolean surfaceReady = false;
   public RelativeLayout endCard;

   public int viewWidth;
   public int viewHeight;

   /**
    * Runs progressTicker every 250 ms while playing.
    */
   public Handler progressHandler = new Handler();

   /**
    * Position in ms saved by pausePlayback and used by onPrepared to seek; completion resets it to
    * 0.
    */
   public int resumePosition = 0;
   public String userAgent;

   /**
    * True while setDisplay runs, so updatePlaybackState does nothing while the display is being
    * attached.
    */
   public boolean settingDisplay = false;

   public LinearLayout buttonLayout;
   public ImageView unmuteIcon;
   public ImageView muteIcon;
   public ImageView playIcon;
   public ImageView leftIcon;
   public ImageView rightIcon;

   public Context context = null;
   public ChildListener childListener = new ChildListener(this);

   public ProgressBar progressBar;

   public SurfaceView surfaceView;
   public SurfaceHolder surfaceHolder;
   public ImpressionTracker impressionTracker;
   /**
    * Holds the delayed auto-restart posted on completion; screen-off, surface loss, resumePlayback
    * and release clear its callbacks.
    */
   public Handler timeoutHandler;

   /**
    * Companion card views whose tags are IconData giving their display window.
    */
   public CardLayout[] companions;
   public RelativeLayout companionContainer;

   public VideoPlayback state;
   public EventCallback eventListener;

   /**
    * Registered while the window is visible; reacts to unlock and screen-off.
    */
   public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {

         if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            // Marks the surface ready when the holder already has a valid surface after unlock.
            if (!surfaceReady && surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
               surfaceReady = true;
            }

            // 8 is the value set on completion, so an ended autoplay ad restarts on unlock; a
            // player still at 5 is moved to the paused value 6 instead.
            if (ended && state != null && state.autoPlay && state.repeatCount == 8) {
               ended = false;
               restart(VideoAdView.this);
            } else if (!ended && state.repeatCount == 5) {
               state.repeatCount = 6;
            }

            state.setPosition(0);

         } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            // Cancels any pending auto-restart before pausing, so it cannot start playback with
            // the screen off.
            if (timeoutHandler != null) {
               timeoutHandler.removeCallbacksAndMessages(null);
            }

            pausePlayback();
         }
      }
   };

   /**
    * Polls the player while repeatCount is 5; it reschedules itself only in that state, so any
    * other state ends the loop after one run.
    */
   public Runnable progressTicker = new Runnable() {

      @Override
      public void run() {

         MediaPlayer player = state.mediaPlayer;
         if (player != null && state.repeatCount == 5 && surfaceReady) {
            int time = player.getCurrentPosition();
            updateCompanions(VideoAdView.this, time);
            trackProgress(VideoAdView.this, time);
         }
         if (state.repeatCount == 5) {
            progressHandler.postDelayed(this, 250);
         }
      }
   };

   public OnClickListener playClickListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
         // 4 makes resumePlayback fire the start event once.
         state.repeatCount = 4;
         resumePlayback();
      }
   };

   public OnClickListener replayClickListener = new OnClickListener() {
      @Override
      public void onClick(View view) {
         restart(VideoAdView.this);
      }
   };


   // Opens the click-through URL and sends the click tracking URLs
   public OnClickListener ctaClickListener = new OnClickListener() {

      @Override
      public void onClick(View view) {
         // The click-through opens only when a path exists; a NullPointerException from the launch
         // is swallowed, so the click tracking URLs are still sent.
         if (state.path != null) {
            try {

               IntentLauncher.open(activity, "android.intent.action.VIEW", state.path, "text/html", state.name, state.index);

            } catch (NullPointerException exception) {}
         }

         if (state.names != null) {
            sendTrackingUrls(state.names);
         }
      }
   };

   public OnClickListener muteClickListener = new OnClickListener() {

      @Override
      public void onClick(View view) {
         // Toggles state.paused, the flag that setMuted stores.
         setMuted(!state.paused);
      }
   };

   public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

      @Override
      public void surfaceCreated(SurfaceHolder holder) {

         // Creates the player only on the first surface since surfaceReady was cleared; later
         // calls just reattach the display.
         if (!surfaceReady && state != null) {
            surfaceReady = true;

            MediaPlayer player = new MediaPlayer();
            FileInputStream in = null;
            try {
               // The stream is closed in finally once setDataSource has the descriptor; any
               // failure reports code 1, yet the player is still stored in state below.
               File temp = new File(state.source);

               in = new FileInputStream(temp);
               player.setDataSource(in.getFD());

               player.setAudioStreamType(AudioManager.STREAM_MUSIC);
               // Starts silent; setMuted applies the real volume when playback resumes.
               player.setVolume(0, 0);
               player.setOnPreparedListener(preparedListener);
               player.setOnCompletionListener(completionListener);
               player.setOnErrorListener(errorListener);
               player.setOnVideoSizeChangedListener(sizeListener);
               // Preparation is asynchronous; onPrepared continues the setup.
               player.prepareAsync();

            } catch (Exception exception) {
               reportError(VideoAdView.this, 1);
            } finally {
               if (in != null) {
                  try {
                     in.close();
                  } catch (Exception exception) {
                     Logger.logException(exception);
                  }
               }
            }

            state.mediaPlayer = player;
            // A state of 5 with a new player becomes the paused value 6.
            if (state.repeatCount == 5) {
               state.repeatCount = 6;
            }
         }

         if (state != null && state.mediaPlayer != null && holder != null) {

            settingDisplay = true;

            try {

               // Any error from attaching the display is ignored; the flag is cleared in finally,
               // so updatePlaybackState is not left blocked.
               state.mediaPlayer.setDisplay(holder);

            } catch (IllegalStateException exception) {
            } catch (NullPointerException exception) {
            } catch (Throwable t) {
            }
            finally {
               settingDisplay = false;
            }
         }
      }

      @Override
      public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

      }

      @Override
      public void surfaceDestroyed(SurfaceHolder surfaceholder) {

         // Pauses first so resumePosition keeps the point reached, then releases the player; the
         // next surfaceCreated builds a fresh one that seeks back there.
         surfaceReady = false;

         if (state.mediaPlayer != null) {
            pausePlayback();
            MediaPlayer mediaPlayer = state.mediaPlayer;
            if (mediaPlayer != null) {
               mediaPlayer.release();
            }
            state.mediaPlayer = null;
         }

         if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
         }

         ended = false;
      }
   };

   public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {

         // Completion is handled only from the playing state 5, so a callback after a pause or
         // restart does nothing.
         if (state.repeatCount != 5) {
            return;
         }

         fireEvent("complete", true);

         // Passing state.count as the time fires every progress entry whose offset lies below it.
         trackProgress(VideoAdView.this, state.count);

         // 8 marks the ad as completed; the screen receiver checks this value before restarting.
         state.repeatCount = 8;

         if (mediaPlayer != null) {
            resumePosition = 0;
            mediaPlayer.seekTo(0);
         }

         // The replay panel appears unless autoplay restarts at once with no delay.
         if (!state.autoPlay || state.retryCount != 0) {

            ended = true;
            if (state.listener != null) {
               state.listener.show();
            }

            // Replay icons take a third of the smaller surface side; for example, 1080 by 608
            // gives 202 px.
            int size = ((surfaceView.getWidth() < surfaceView.getHeight() ? surfaceView.getWidth() : surfaceView.getHeight()) / 3);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
            buttonLayout.updateViewLayout(leftIcon, params);
            buttonLayout.updateViewLayout(rightIcon, params);

            replayPanel.bringToFront();
            replayPanel.setVisibility(0);
         }

         updateCompanions(VideoAdView.this, state.count);

         // Restarts after retryCount seconds; 3 posts the restart 3000 ms later, 0 posts it right
         // away.
         if (state.autoPlay) {
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {

               @Override
               public void run() {
                  restart(VideoAdView.this);
               }
            }, state.retryCount * 1000);

         }
      }
   };

   public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {

         // Seeks to 0 on a first prepare, or to the point saved by pausePlayback after the surface
         // was rebuilt.
         mediaPlayer.seekTo(resumePosition);
         fireEvent("creativeView", true);

         // Looping leads to 4, so the next resumePlayback fires start; otherwise the state becomes
         // 7.
         if (state.looping) {
            state.repeatCount = 4;
         } else {
            state.repeatCount = 7;
         }

         state.setPosition(0);
      }
   };

   // Reports only the first matching error, extra codes are checked before what codes
   public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

      @Override
      public boolean onError(MediaPlayer mediaplayer, int i, int j) {

         // These extra codes are MediaPlayer's unsupported, malformed, I/O, timed-out and
         // not-valid-for-progressive-playback errors, mapped to 5, 4, 2, 3 and 6.
         switch (j) {
            default:
               break;

            case -1010:
               reportError(VideoAdView.this, 5);
               return true;

            case -1007:
               reportError(VideoAdView.this, 4);
               return true;

            case -1004:
               reportError(VideoAdView.this, 2);
               return true;

            case -110:
               reportError(VideoAdView.this, 3);
               return true;

            case 200:
               reportError(VideoAdView.this, 6);
               return true;
         }

         // The what codes are MediaPlayer's unknown-error and server-died values, mapped to 17 and
         // 8; any other pair is consumed without a report.
         switch (i) {
            default:
               break;

            case 1:
               reportError(VideoAdView.this, 17);
               break;

            case 100:
               reportError(VideoAdView.this, 8);
               break;
         }

         return true;
      }
   };

   public MediaPlayer.OnVideoSizeChangedListener sizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

      @Override
      public void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {

         updateVideoSize(width, height);
      }
   };


   public VideoAdView(Context context) {

      super(context);

      this.context = context;
      try {
         // A context that is not an Activity is logged and leaves activity and density unset,
         // because the constructor returns early.
         this.activity = new WeakReference<>((Activity) context).get();
      } catch (ClassCastException exception) {
         Logger.logError("ClassCastException android.content.Context to android.app.Activity");
         return;
      }

      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      this.density = metrics.density;
   }

   /**
    * Sends the state.title error URL with [ERRORCODE] filled in as 400 whatever the code, then
    * hands the code to ViewRemover on the UI thread.
    */
   public static void reportError(VideoAdView videoAdView, int code) {

      if (videoAdView.state.title != null) {
         videoAdView.sendTrackingUrl(videoAdView.state.title.replace("[ERRORCODE]", "400"));
      }

      videoAdView.activity.runOnUiThread(new ViewRemover(videoAdView, code));
   }

   public static void restart(VideoAdView videoAdView) {

      // 2 is the restart value that updatePlaybackState accepts even without looping; resetting
      // previousPosition to 0 lets a new position rise past the start thresholds.
      videoAdView.state.repeatCount = 2;
      videoAdView.state.previousPosition = 0;

      // A seek on a player in the wrong state throws; that is ignored and the state update still
      // runs.
      if (videoAdView.state.mediaPlayer != null) {

         try {
            videoAdView.state.mediaPlayer.seekTo(0);
         } catch (IllegalStateException exception) {
         }
      }

      videoAdView.updatePlaybackState();
   }

   // Shows each companion only while the playback time lies within its display window
   public static void updateCompanions(VideoAdView videoAdView, int time) {

      if (videoAdView.companions != null) {

         for (int i = 0; i < videoAdView.companions.length; i++) {

            if (videoAdView.companions[i] != null) {

               IconData backgroundImage = (IconData) videoAdView.companions[i].getTag();
               // A duration of -1 keeps the card until state.count; for example, offset 5000 and
               // duration 3000 show it while 5000 <= time < 8000.
               int end = backgroundImage.duration != -1 ? backgroundImage.duration + backgroundImage.offset : videoAdView.state.count;

               // Checks for GONE (8) or VISIBLE (0) first, so only transitions change the view and
               // view tracking fires on the first show.
               if (time >= backgroundImage.offset && time < end && videoAdView.companions[i].getVisibility() == 8) {

                  videoAdView.companions[i].setVisibility(View.VISIBLE);

                  if (backgroundImage.viewTrackingUrls != null) {
                     videoAdView.sendTrackingUrls(backgroundImage.viewTrackingUrls);

                     // Nulling the URLs keeps them from being sent again on later shows.
                     backgroundImage.viewTrackingUrls = null;
                  }


               } else if ((time < backgroundImage.offset || time >= end) && videoAdView.companions[i].getVisibility() == 0) {

                  videoAdView.companions[i].setVisibility(View.GONE);
               }
            }
         }
      }
   }

   public static void trackProgress(VideoAdView videoAdView, int time) {

      if (videoAdView.state.entries != null) {

         List<String> names = Arrays.asList(eventNames);

         for (String name : names) {

            ArrayList<String> array = videoAdView.state.entries.names;
            if (array != null && array.contains(name)) {

               // Entries fire strictly after their offset, and the fired flag limits each to one
               // send; for example, an entry at 15000 fires on the first tick past 15000 ms.
               for (OffsetTrackingEvent entry : (ArrayList<OffsetTrackingEvent>) (ArrayList) videoAdView.state.entries.filterByName(name)) {

                  if (time > entry.offset && !entry.fired) {
                     videoAdView.sendTrackingUrl(entry.url);
                     entry.fired = true;
                  }
               }
            }
         }
      }

   }


   /**
    * Starts or pauses playback when state.position crosses thresholds: start when it rises to 1.0
    * or past volume or pan, pause when it falls to 0 or back below them.
    */
   public final void updatePlaybackState() {

      if (state.mediaPlayer == null) {
         return;
      }

      // Without looping, only the paused value 6 and the restart value 2 are acted on.
      if (!state.looping && state.repeatCount != 6 && state.repeatCount != 2) {
         return;
      }

      if (!settingDisplay) {

         // For example, volume 0.5, previousPosition 0.4 and position 0.6 make start true.
         boolean start = state.looping && StateUtil.ordinal(state.repeatCount) != 4 && state.previousPosition < state.position && (
            state.position >= 1.0F || state.previousPosition <= state.volume && state.volume <= state.position || state.previousPosition < state.pan && state.pan <= state.position
         );

         boolean pause = state.position < state.previousPosition && state.looping && state.repeatCount == 5 && (
            state.position <= 0.0F || state.previousPosition >= state.volume && state.volume >= state.position || state.previousPosition >= state.pan && state.pan >= state.position
         );

         // Pause wins when both hold; start applies only from the states 6, 2 and 4.
         if (pause && state.repeatCount == 5) {

            pausePlayback();

         } else if (start && (
            state.repeatCount == 6 || state.repeatCount == 2 || state.repeatCount == 4
         )) {

            resumePlayback();
         }
      }
   }


   /**
    * Frees the player, receiver, web views, companions, bitmaps, icons, impression tracking and
    * pending callbacks; onDetachedFromWindow calls it.
    */
   public final void release() {

      MediaPlayer mediaPlayer = state.mediaPlayer;
      if (mediaPlayer != null) {
         mediaPlayer.release();
      }
      state.mediaPlayer = null;

      if (screenReceiver != null) {
         try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that is ignored, and the field is cleared so this step is skipped later.
            context.unregisterReceiver(screenReceiver);
         } catch (IllegalArgumentException ignore) {}
         screenReceiver = null;
      }

      if (state.metadata != null) {
         if (state.metadata.webView != null) {
            removeView(state.metadata.webView);
            state.metadata.destroyWebView();
         }
      }

      if (state.listener != null) {
         if (state.listener.webView != null) {

            removeView(state.listener.webView);
            state.listener.destroyWebView();
         }
      }

      if (companions != null) {

         for (int i = 0; i < companions.length; i++) {
            companionContainer.removeView(companions[i]);
            companions[i].releaseViews();
         }
      }

      if (bitmap0 != null) {
         bitmap0.recycle();
         bitmap0 = null;
      }

      if (bitmap1 != null) {
         bitmap1.recycle();
         bitmap1 = null;
      }

      if (bitmap2 != null) {
         bitmap2.recycle();
         bitmap2 = null;
      }

      if (bitmap3 != null) {
         bitmap3.recycle();
         bitmap3 = null;
      }

      if (bitmap4 != null) {
         bitmap4.recycle();
         bitmap4 = null;
      }

      if (muteIcon != null) {
         muteIcon.setImageBitmap(null);
      }

      if (unmuteIcon != null) {
         unmuteIcon.setImageBitmap(null);
      }

      if (playIcon != null) {
         playIcon.setImageBitmap(null);
      }

      if (leftIcon != null) {
         leftIcon.setImageBitmap(null);
      }

      if (rightIcon != null) {
         rightIcon.setImageBitmap(null);
      }

      if (impressionTracker != null) {

         // Detaches the tracker: its tracked views, pending message 0 and scheduled flag, and its
         // pre-draw listener, which is removed only while the observer is alive.
         impressionTracker.trackedViews.remove(surfaceView);
         impressionTracker.trackedViews.clear();
         impressionTracker.handler.removeMessages(0);
         impressionTracker.scheduled = false;

         ViewTreeObserver observer = impressionTracker.observerRef.get();
         if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(impressionTracker.preDrawListener);
         }

         impressionTracker.observerRef.clear();
         impressionTracker.listener = null;

         impressionTracker = null;

      }

      if (timeoutHandler != null) {
         timeoutHandler.removeCallbacksAndMessages(null);
      }

      // Stops the progress ticker and any other queued work on the handler.
      if (progressHandler != null) {
         if (progressTicker != null) {
            progressHandler.removeCallbacks(progressTicker);
         }

         progressHandler.removeCallbacksAndMessages(null);
      }

      childListener = null;
      context = null;
   }

   // Sends the tracking URLs of an event; with once set, the event is then dropped from the list
   public final void fireEvent(String name, boolean once) {

      // Nothing is sent without tracking entries.
      if (state.entries == null) {
         return;
      }

      Iterator iterator = state.entries.filterByName(name).iterator();

      while (iterator.hasNext())  {

         String url = ((TrackingEvent) iterator.next()).url;

         sendTrackingUrl(url);

         // With once set, after the last URL every entry under this name is removed and the names
         // list is rebuilt by collectNames, so the event cannot fire again.
         if (!iterator.hasNext() && once) {

            iterator = state.entries.iterator();
            state.entries.names = new ArrayList<>();

            do {
               if (!iterator.hasNext()) {
                  break;
               }

               if (((TrackingEvent)iterator.next()).name.equals(name)) {
                  iterator.remove();
               }

            } while(true);

            state.entries.collectNames();
         }
      }
   }

   public final void sendTrackingUrl(String url) {

      // Each URL gets its macros replaced from state and is sent on the thread pool executor, so
      // requests run in parallel off the UI thread; 5000 is passed with the user agent.
      new HttpRequest.AsyncRequestTask(userAgent, 5000).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
         MacroReplacer.replaceMacros(url, state)
      });
   }

   public final void sendTrackingUrls(String[] urls)
   {
      // urls must not be null; every caller here checks first.
      for (int i = 0; i < urls.length; i++) {

         sendTrackingUrl(urls[i]);
      }
   }

   public final void showEndCard() {

      ended = true;

      // pausePlayback sets 6 before calling this, so a pause shows the end card without the
      // metadata view.
      if (state.metadata != null && state.repeatCount != 6) {
         state.metadata.show();
      }

      endCard.setVisibility(VISIBLE);
      endCard.bringToFront();
   }

   public final void setMuted(boolean mute) {

      // The stored flag drives both icons and the volume: true plays at state.speed and fires the
      // unmute events, false sets volume 0 and fires the mute events.
      state.paused = mute;
      MediaPlayer mediaPlayer = state.mediaPlayer;

      if (mute) {

         fireEvent("unmute", false);

         muteIcon.setVisibility(4);
         unmuteIcon.setVisibility(0);

         if (mediaPlayer != null) {
            mediaPlayer.setVolume(state.speed, state.speed);
         }

      } else {

         fireEvent("mute", false);

         unmuteIcon.setVisibility(4);
         muteIcon.setVisibility(0);

         if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0F, 0.0F);
         }
      }
   }

   public final void pausePlayback() {

      MediaPlayer mediaPlayer = state.mediaPlayer;

      // Acts only while playing (5); if pause throws, the exception is swallowed before the event
      // and state change, leaving the state at 5.
      if (state.repeatCount == 5) {

         try {

            mediaPlayer.pause();
            // Saved so that a rebuilt player can seek back here in onPrepared.
            resumePosition = mediaPlayer.getCurrentPosition();

            fireEvent("pause", false);

            state.repeatCount = 6;
            showEndCard();

         } catch (Throwable t) {
         }
      }
   }

   // Fits the video into the view while keeping its aspect ratio
   public final void updateVideoSize(int videoWidth, int videoHeight) {

      // Zero video sizes are skipped, which also avoids division by zero.
      if (surfaceHolder != null && videoWidth != 0 && videoHeight != 0) {

         int effectiveWidth = viewWidth;
         int effectiveHeight = viewHeight;

         // For example, a 1080 by 1920 view with a 1280 by 720 video gives 0.84 < 2.67, so the
         // height becomes 720/1280*1080 = 607 after truncation and the width stays 1080.
         if ((float)viewWidth / (float)videoWidth < (float)viewHeight / (float)videoHeight) {
            effectiveHeight = (int)(((float)videoHeight / (float)videoWidth) * (float)viewWidth);

            surfaceHolder.setFixedSize(effectiveWidth, effectiveHeight);
         } else {
            effectiveWidth = (int)(((float)videoWidth / (float)videoHeight) * (float)viewHeight);

            surfaceHolder.setFixedSize(effectiveWidth, effectiveHeight);
         }

         if (buttonLayout != null) {

            // Replay icons take a third of the smaller fitted side, 202 px in that example.
            int size = (effectiveWidth < effectiveHeight ? effectiveWidth : effectiveHeight) / 3;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
            buttonLayout.updateViewLayout(leftIcon, params);
            buttonLayout.updateViewLayout(rightIcon, params);
         }

      }
   }

   public final void resumePlayback() {

      MediaPlayer mediaPlayer = state.mediaPlayer;

      if (mediaPlayer == null) {
         return;
      }

      // These events fire before the surface check, so resume or start is sent even when playback
      // cannot begin yet.
      if (state.repeatCount == 6) {
         fireEvent("resume", false);
      }

      if (state.repeatCount == 4) {
         fireEvent("start", true);
      }

      if (surfaceReady) {

         if (timeoutHandler != null) {
            // Cancels a pending auto-restart so that it does not restart the playing video.
            timeoutHandler.removeCallbacksAndMessages(null);
         }

         try {
            surfaceView.setOnClickListener(ctaClickListener);

            // Reapplies the stored mute flag, so the player leaves the silent volume set at
            // creation.
            setMuted(state.paused);
            mediaPlayer.start();
            // Setting looping lets updatePlaybackState act on later position changes.
            state.looping = true;

            if (progressHandler != null) {
               progressHandler.postDelayed(progressTicker, 250L);
            }

            // 5 marks playback as running, which keeps progressTicker rescheduling.
            state.repeatCount = 5;

         } catch (Throwable e) {
            // On failure, the end card and replay panel stay as they are.
            return;
         }
      }

      // Reached even without a ready surface, so the overlays hide although the player has not
      // started.
      ended = false;
      endCard.setVisibility(8);

      if (state.metadata != null) {

         if (state.metadata.webView != null) {

            if (state.metadata.webView.getVisibility() == 0) {
               state.metadata.webView.setVisibility(8);
            }
         }
      }

      ended = false;
      replayPanel.setVisibility(8);

      if (state.listener != null) {

         if (state.listener.webView != null) {

            if (state.listener.webView.getVisibility() == 0) {
               state.listener.webView.setVisibility(8);
            }
         }
      }
   }

   @Override
   public final void onDetachedFromWindow() {

      // Releases before the parent's detach handling runs.
      release();
      super.onDetachedFromWindow();
   }

   @Override
   public final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {

      super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      // Stores the sizes from both specs for updateVideoSize.
      viewWidth = MeasureSpec.getSize(widthMeasureSpec);
      viewHeight = MeasureSpec.getSize(heightMeasureSpec);

      // Skips the log when either side is 0, which would give an infinite result.
      if (viewWidth > 0 && viewHeight > 0) {
         aspectLog = Math.log((float)viewHeight / (float)viewWidth);
      }

      // Refits the video to the new size except in the restart state 2; player errors are ignored.
      if (surfaceHolder != null && state.mediaPlayer != null && state.repeatCount != 2) {
         try {
            updateVideoSize(state.mediaPlayer.getVideoWidth(), state.mediaPlayer.getVideoHeight());
         } catch (Throwable ignore) {}
      }
   }

   @Override
   public final void onWindowVisibilityChanged(int visibility) {

      super.onWindowVisibilityChanged(visibility);

      // Registers on VISIBLE and unregisters only on GONE, so an INVISIBLE window keeps the
      // receiver; the IllegalArgumentException from an unregistered receiver is ignored.
      if (visibility == View.VISIBLE) {
         IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
         filter.addAction(Intent.ACTION_SCREEN_OFF);
         getContext().registerReceiver(screenReceiver, filter);

      } else if (visibility == View.GONE && screenReceiver != null) {
         try {
            context.unregisterReceiver(screenReceiver);
         } catch (IllegalArgumentException ignore) {}
      }
   }
}
