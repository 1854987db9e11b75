/*
 * Holds the collaborators for loading one movie and routes load failures to the SyncController.
 * postError wraps an AdError in a ResultCallback and posts it as a type-3 DispatchTask; the
 * callback casts whatever it receives to LoadRequest and calls failRequest. failRequest reports
 * only the first error for a request, because it marks the request with state 3 and returns early
 * from then on. Posting is skipped when handler is null, and an IllegalStateException from posting
 * is swallowed.
 */
package app.movie;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.init.AdError;

import ad.asset.AdAssets;
import ad.load.AdLoadStatus;

import callback.ResultCallback;

import dispatch.DispatchTask;

import download.DownloadWorker;

import logging.AdLogger;

import playback.SampleBuffer;
import playback.SyncController;

public final class MovieLoadController {

    @NonNull
    public final AdLogger resources;

    @NonNull
    public final AdAssets cacheFile;

    @NonNull
    public final DownloadWorker fileHandler;

    @NonNull
    public final AdLoadStatus storage;

    @NonNull
    public final Looper looper;

    @NonNull
    public final SyncController listener;

    public Handler handler;

    public LoadRequest currentRequest;
    /** The demuxed samples of the current load. */
    public SampleBuffer sampleBuffer;

    public MovieLoadController(
        @NonNull AdLogger adLogger,
        @NonNull AdLoadStatus adLoadStatus,
        @NonNull AdAssets adAssets,
        @NonNull DownloadWorker fileHandler,
        @NonNull SyncController controller,
        @NonNull Looper looper) {
        this.resources = adLogger;
        this.storage = adLoadStatus;
        this.cacheFile = adAssets;
        this.fileHandler = fileHandler;
        this.listener = controller;
        this.looper = looper;
    }

    public final void postError(@NonNull final AdError adError) {
        final ResultCallback failCallback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                LoadRequest loadRequest = (LoadRequest) o;
                MovieLoadController.this.failRequest(loadRequest, adError);
            }
        };
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        try {
            // postAtFrontOfQueue makes the failure run before tasks already waiting on the same
            // handler, such as the data deliveries MovieFileLoader posts there.
            handler.postAtFrontOfQueue(new DispatchTask(this, failCallback, 3));
        } catch (IllegalStateException exception) {
            /* ignore */
        }
    }

    public final void failRequest(@NonNull LoadRequest request, @NonNull AdError adError) {
        if (request.state == 3) {
            return;
        }
        request.state = 3;
        SyncController syncController = listener;
        syncController.reportError(adError);
    }

}
