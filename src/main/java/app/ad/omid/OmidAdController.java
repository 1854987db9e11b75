/*
 * Reacts to ad snapshots by keeping the latest measurement config. It fetches that config's script
 * file when the script url changes and the file is not already cached. When the config is enabled,
 * it tries once to activate the measurement library. All snapshot work is posted to the main
 * looper, so onSnapshot writes currentSession and sessionRef only on that thread, while state is
 * read and written under stateLock. dispatchTrackingUrls stands apart: it reports an error and
 * fires each type-1 tracking url of a response with its reason filled in.
 */
package app.ad.omid;

import ad.init.AdError;
import ad.init.AdApiClient;
import ad.report.ErrorReporter;
import ad.report.TriggerBeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.AdUpdate;
import config.OmidConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.io.File;
import java.util.regex.Pattern;

import logging.AdLogger;

import app.state.HostState;

import response.AdResponse;
import response.Tracker;
import response.TrackingUrl;

import ad.load.AdSnapshot;
import ad.load.SnapshotObserver;

import storage.file.FileNames;
import storage.file.FileStore;

import task.DownloadTask;

import util.StringKeys;

public final class OmidAdController implements SnapshotObserver {
    @NonNull
    public final Context context;
    @NonNull
    public final FileStore store;
    @NonNull
    public final AdLogger logger;
    @NonNull
    public final Handler mainHandler;

    @Nullable
    public OmidConfig currentSession;
    @Nullable
    public Object sessionRef;

    // OMID activation states; the value is also reported as the [REASON] of tracking urls.
    private final static int STATE_UNAVAILABLE = 1;
    private final static int STATE_ACTIVATED = 2;
    private final static int STATE_NOT_ACTIVATED = 3;
    private final static int STATE_ERROR = 4;

    @NonNull
    public final Object stateLock = new Object();
    @NonNull
    public int state;
    @NonNull
    public final AdApiClient dispatcher;

    public OmidAdController(
            @NonNull Context context,
            @NonNull FileStore store,
            @NonNull AdApiClient dispatcher,
            @NonNull AdLogger logger
    ) {
        this.context = context;
        this.store = store;
        this.dispatcher = dispatcher;
        this.logger = logger;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.currentSession = null;
        this.sessionRef = null;
        // Starts UNAVAILABLE when the library classes could not be resolved. That state is never
        // left, because activation proceeds only from NOT_ACTIVATED.
        this.state = OmidApi.available ? STATE_NOT_ACTIVATED : STATE_UNAVAILABLE;
    }

    @Override
    public final void onSnapshot(@NonNull final AdSnapshot snapshot) {
        // Whatever thread delivers the snapshot, the work below runs later on the main thread, one
        // snapshot at a time in posting order.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdUpdate update = snapshot.update;
                if (update == null) {
                    return;
                }
                OmidConfig newOmidSession = update.omidConfig;
                if (newOmidSession == null) {
                    return;
                }
                // Then, see if we need to download the omid js file.
                OmidConfig oldOmidSession = OmidAdController.this.currentSession;
                OmidAdController.this.currentSession = newOmidSession;
                // Only the first config, or one whose script url differs from the previous one
                // (for example a.js replaced by b.js), leads to a file check. Repeating the same
                // url skips it entirely.
                if (oldOmidSession == null || !oldOmidSession.scriptUrl.equals(newOmidSession.scriptUrl)) {
                    // The omidjs file could be already downloaded.
                    // Let's check if the file exists.
                    FileStore fileStore = OmidAdController.this.store;
                    String scriptUrl = OmidAdController.this.currentSession.scriptUrl;
                    Pattern namePattern = FileNames.pattern;
                    // The cache file name is the prefix plus the encoded url, so each distinct
                    // script url gets its own file in the store directory.
                    String key = new StringBuilder("omidjs-").append(StringKeys.encode(scriptUrl)).toString();
                    File cachedFile = new File(fileStore.directory, key);
                    // An existing file skips the download. Otherwise the download runs later on
                    // the beacon queue, and this method does not wait for it.
                    if (!cachedFile.isFile()) {
                        AdApiClient requestHandler = OmidAdController.this.dispatcher;
                        String downloadUrl = OmidAdController.this.currentSession.scriptUrl;
                        requestHandler.beaconQueue.post(new DownloadTask(downloadUrl, requestHandler.sender,
                                cachedFile));
                    }
                }
                // Finally, try to activate omid sdk.
                if (OmidAdController.this.currentSession.enabled) {
                    synchronized (OmidAdController.this.stateLock) {
                        // Only NOT_ACTIVATED proceeds. The lock is held just for this read; the
                        // activation calls run outside it.
                        if (OmidAdController.this.state != STATE_NOT_ACTIVATED) {
                            return;
                        }
                    }
                    // Static call, hence the null instance. void.class works because a void method
                    // yields null through reflection, and casting null never fails.
                    HostState omidInitState = OmidApi.invokeSafely(OmidApi.activateMethod, void.class, null,
                            OmidAdController.this.context);
                    if (omidInitState.isSuccess) {
                        omidInitState = OmidApi.invokeSafely(OmidApi.createPartnerMethod, OmidApi.partnerClass, null,
                                "ExamplePartner1", "2.6.20230607");
                        if (omidInitState.isSuccess) {
                            OmidAdController.this.sessionRef = omidInitState.value;
                            synchronized (OmidAdController.this.stateLock) {
                                OmidAdController.this.state = STATE_ACTIVATED;
                            }
                            // Success returns here, so the error report below runs only after a
                            // failed step.
                            return;
                        } else {
                            synchronized (OmidAdController.this.stateLock) {
                                OmidAdController.this.state = STATE_ERROR;
                            }
                        }
                    } else {
                        synchronized (OmidAdController.this.stateLock) {
                            OmidAdController.this.state = STATE_ERROR;
                        }
                    }
                    ErrorReporter.report(OmidAdController.this.logger, omidInitState.error);
                }
            }
        });
    }

    /**
     * Reports the error first, then walks every tracker of the response. Each url of type 1 is
     * fired through the beacon queue with every [REASON] placeholder replaced by trackingType; for
     * example, type 2 turns r=[REASON] into r=2. Urls of other types are skipped.
     */
    public final void dispatchTrackingUrls(
            final int trackingType,
            @NonNull AdResponse adSnapshot,
            @NonNull AdError error
    ) {
        ErrorReporter.report(this.logger, error);

        Iterator iterator = adSnapshot.trackers.iterator();
        while (iterator.hasNext()) {
            Tracker tracker = (Tracker) iterator.next();
            for (TrackingUrl url : tracker.urls) {
                if (url.type == 1) {
                    String trackingUrl = url.url;
                    int reason = 0;
                    switch(trackingType) {
                        case 1:
                            reason = 1;
                            break;
                        case 2:
                            reason = 2;
                            break;
                        case 3:
                            reason = 3;
                            break;
                        default:
                            // Any trackingType other than 1 to 3 throws a NullPointerException,
                            // but only once a type-1 url is reached, after the error has already
                            // been reported.
                            throw null;
                    }
                    trackingUrl = trackingUrl.replace("[REASON]", Integer.toString(reason));
                    this.dispatcher.beaconQueue.post(new TriggerBeacon(trackingUrl, dispatcher.clock));
                }
            }
        }
    }
}
