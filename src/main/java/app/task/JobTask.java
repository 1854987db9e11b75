/*
 * Runs one of five deferred jobs chosen by kind from three untyped fields. Kind 0 forwards media
 * data to a k_2 listener. Kind 1 loads a movie ad's main image and drains the MovieManager's
 * pending work when the load succeeds. Kind 2 dispatches an event action through the report
 * callback, and kind 3 marks an AppJobService job finished. Any other value registers a listen
 * target under a newly allocated id and starts watching it.
 */
package app.task;

import android.app.job.JobParameters;

import crypto.aead.AppJobService;
import crypto.aead.JobHost;
import crypto.aead.JobLogger;

import app.ads.AdAssets;
import app.ad.model.AdDetails;
import app.ad.model.Resource;
import app.host.HostState;
import app.listen.ListenManager;
import app.listen.StreamTarget;
import app.listen.TargetPurpose;
import app.load.AdLoadCallback;
import app.load.AdLoadListener;
import app.load.MovieManager;
import app.movie.MovieFileLoader;
import app.store.IdGenerator;
import app.store.ListenTarget;
import app.result.EventAction;
import app.result.EventCore;
import app.result.EventRecord;
import app.result.EventReport;
import app.result.EventStamp;
import app.result.EventTime;
import app.result.RequestSender;
import app.result.ResultCallbackImpl;
import app.result.Versions;
import ad.container.AdFormat;
import ad.load.AdLoadStatus;

public final class JobTask implements Runnable
{
  public final Object first;
  public final Object second;
  public final Object third;
  public final int kind;

  public JobTask(
      int kind, Object first, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Builds a kind 1 task with the assets in first, the loader in second and the manager in third;
   * run uses the loader as the AdLoadListener.
   */
  public JobTask(final MovieManager movieManager, final AdAssets adAssets, final MovieFileLoader movieFileLoader) {
    this.kind = 1;
    this.third = movieManager;
    this.first = adAssets;
    this.second = movieFileLoader;
  }

  public void run() {
    final int kind = this.kind;
    if (kind == 0) {
      final androidx.media2.exoplayer.external.source.k_2.a_2 periodInfo = (androidx.media2.exoplayer.external.source.k_2.a_2)this.first;
      final androidx.media2.exoplayer.external.source.k_2 listener = (androidx.media2.exoplayer.external.source.k_2)this.second;
      final androidx.media2.exoplayer.external.source.k_2.c_2 mediaData = (androidx.media2.exoplayer.external.source.k_2.c_2)this.third;
      listener.G(periodInfo.a, periodInfo.b, mediaData);
    }
    else if (kind == 1) {
      final AdDetails adDetails = ((AdAssets)this.first).details;
      // Formats other than MOVIE need no loading, so the task does nothing for them.
      if (adDetails.adFormat == AdFormat.MOVIE) {
        final Resource mainImage = adDetails.mainImage;
        final AdLoadStatus status = ((MovieManager)this.third).adManager.getStatus(mainImage);
        final AdLoadCallback loadCallback = new AdLoadCallback((AdAssets)this.first, (AdLoadListener)this.second);
        final HostState loadMovie = ((MovieManager)this.third).loadMovie(mainImage, status, loadCallback);
        // Pending work is processed only when the load call succeeded and its value is true.
        if (loadMovie.success && (boolean)loadMovie.value) {
          MovieManager.processPending((MovieManager)this.third);
        }
      }
    }
    else if (kind == 2) {
      final RequestSender sender = (RequestSender)this.first;
      final EventTime eventTime = (EventTime)this.second;
      final EventRecord record = (EventRecord)this.third;
      sender.getClass();
      final int version = Versions.current;
      final EventCore core = (EventCore)sender.core;
      final EventReport report = core.report;
      final int maxEvents = EventReport.MAX_EVENTS;
      report.getClass();
      final ResultCallbackImpl callback = core.report.callback;
      // The same stamp is used as the dispatch key and inside the EventAction.
      final EventStamp stamp = callback.newStamp();
      callback.dispatch(stamp, 1017, new EventAction(stamp, eventTime, record));
    }
    else if (kind != 3) {
      final ListenManager manager = (ListenManager) this.first;
      final ListenManager.Registration registration = (ListenManager.Registration) this.second;
      final ListenTarget listenTarget = (ListenTarget) this.third;

      // target ids advance in steps of two
      final IdGenerator targetIds = manager.targetIds;
      // The id is read before next is bumped: with next at 2, this registration gets 2 and next
      // becomes 4.
      final int targetId = targetIds.next;
      targetIds.next = targetId + 2;
      registration.targetId = targetId;

      // The target records the store's current sequence at registration time and is stored on the
      // registration before it is watched.
      final StreamTarget target = registration.target = new StreamTarget(listenTarget, targetId, manager.store.sequencer().currentSequence(), TargetPurpose.LISTEN);
      manager.stream.watch(target);
    }
    else {
      final AppJobService appJobService = (AppJobService)this.first;
      final JobLogger logger = (JobLogger)this.second;
      final JobParameters jobParameters = (JobParameters)this.third;
      appJobService.getClass();
      // The job parameters are handed back to the host only after the log line is written.
      logger.log.logln("AppMeasurementJobService processed last upload request.");
      ((JobHost)appJobService.host).callJobFinished(jobParameters);
    }
  }
}
