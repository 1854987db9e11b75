/*
 * Builds and wires the shared SDK objects in the constructor in dependency order. Logger, sender
 * and clock come first, then the stores under the app's files directory, then the network, API and
 * OMID objects that observe the snapshot store, then the loader, timers, lifecycle observer and
 * movie support. fetchConfig pulls the server configuration, records any failure in configError
 * and hands a parsed AdUpdate to the snapshot store. It runs on background threads started at
 * initialisation and after each impression, so it blocks on the network and can run more than once
 * at the same time.
 */
package ad.container;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elvovia.ad.internal.movie.MovieCache;
import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;

import ad.asset.AdSessionLoader;
import ad.asset.AssetCache;
import ad.asset.ViewConfig;
import ad.config.AdUpdate;
import ad.init.AdApiClient;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdLoadHolder;
import ad.init.DeviceInfo;
import ad.load.AdStore;
import ad.loader.AdLoader;
import ad.loader.AdSelector;
import ad.report.UrlBuilder;
import ad.settings.EventPoster;
import ad.tick.TickManager;
import ad.viewability.ViewabilityProvider;
import ad.viewability.ViewabilityState;
import download.DownloadWorker;
import app.ad.omid.OmidAdController;
import app.ad.omid.OmidManager;
import app.net.HttpResponse;
import app.net.Sender;
import app.state.HostState;
import app.time.Clock;
import logging.AdLogger;
import storage.file.FileCache;
import storage.file.FileStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/** Everything the SDK's parts share: its settings, stores, network, timers and logger. */
public final class AdConfig {
    @NonNull public final Context context;
    @NonNull public final AdRequestConfig requestConfig;
    @NonNull public final AdLogger logger;
    @NonNull public final Sender sender;
    @NonNull public final Clock clock;
    @NonNull public final AdStore snapshotStore;
    @NonNull public final FileStore fileStore;
    @NonNull public final FileCache responseCache;
    @NonNull public final AdNetworkClient adHost;
    @NonNull public final AdListUpdater adListUpdater;
    @NonNull public final DeviceInfo deviceInfo;
    @NonNull public final UrlBuilder urlBuilder;
    @NonNull public final AdApiClient apiClient;
    @NonNull public final OmidAdController omidController;
    @NonNull public final AdLoader adLoader;
    @NonNull public final EventPoster eventPoster;
    @NonNull public final ViewabilityProvider viewabilityProvider;
    @NonNull public final AdLogger progressConfig;
    @NonNull public final TickManager tickManager;
    /** Whether click listeners hear of clicks; set while the SDK may open pages itself. */
    @NonNull public final AtomicBoolean webViewEnabled = new AtomicBoolean(true);
    @NonNull public final FiveLifecycleObserverManager viewDependencies;
    @NonNull public final MovieCache.CacheDataSourceFactory moviePlayerSettings;
    /** The thread the partial-cache movie player runs on. */
    @NonNull public final HandlerThread looperProvider;
    /** Runs the movie file work of the partial-cache player. */
    @NonNull public final DownloadWorker partialCacheSettings;
    @NonNull public final ImpressionCallback impressionCallback;
    /** The last error of the configuration fetch, or null. */
    public volatile AdError configError;

    /** Hears each impression of an ad. */
    public interface ImpressionCallback {
        void onImpression();
    }

    public AdConfig(@NonNull Context context, @NonNull AdRequestConfig requestConfig) {
        this.context = context;
        this.requestConfig = requestConfig;
        this.logger = new AdLogger();
        // The same logger instance under a second name, so both fields write to one log.
        this.progressConfig = logger;
        this.sender = new Sender(10000);
        this.clock = new Clock();
        this.snapshotStore = new AdStore();
        // SDK files live under ad_sdk in the app's private files directory: the file store gets
        // its resources subfolder and the response cache gets ad_sdk itself.
        File dir = new File(context.getFilesDir(), "ad_sdk");
        this.fileStore = new FileStore(new File(dir, "resources"));
        this.responseCache = new FileCache(dir, logger);
        this.responseCache.directory.mkdirs();
        this.adHost = new AdNetworkClient(snapshotStore, responseCache, clock);
        this.adListUpdater = new AdListUpdater(adHost);
        this.deviceInfo = new DeviceInfo(context);
        this.urlBuilder = new UrlBuilder(requestConfig.baseUrl, requestConfig.app.id, deviceInfo);
        this.apiClient = new AdApiClient(requestConfig.baseUrl, requestConfig.app.id, deviceInfo, clock, urlBuilder, sender);
        // Both observers are registered before any fetchConfig thread can exist, since both fetch
        // paths start only after construction.
        snapshotStore.observers.add(apiClient);
        this.omidController = new OmidAdController(context, fileStore, apiClient, logger);
        snapshotStore.observers.add(omidController);
        AdSessionLoader sessionLoader = new AdSessionLoader(snapshotStore, fileStore, new OmidManager());
        AdSelector selector = new AdSelector(new Random(), new AssetCache(fileStore), new AdLoadHolder(logger));
        // Default view settings: the movie needs half of it visible, the ratio also leaves out
        // views drawn over it, and a ratio within 0.01 of 1 counts as fully visible.
        this.adLoader = new AdLoader(sessionLoader, selector, apiClient, sender, new ViewConfig(0.5, false, 0.01, 0));
        this.eventPoster = new EventPoster();
        this.viewabilityProvider = new ViewabilityProvider(new ViewabilityState(1, 1, 1, 1));
        this.tickManager = new TickManager(200);
        this.viewDependencies = new FiveLifecycleObserverManager();
        // Lifecycle observers must be added on the main thread, and this constructor runs on
        // whichever thread calls initialize, so the registration is posted to the main looper and
        // happens after construction returns.
        new Handler(Looper.getMainLooper()).post(
                () -> ProcessLifecycleOwner.get().getLifecycle().addObserver(viewDependencies));
        this.moviePlayerSettings = new MovieCache.CacheDataSourceFactory(new MovieCache(context, 64L << 20));
        this.looperProvider = new HandlerThread("ad-movie-player");
        // Started at once because HandlerThread.getLooper returns null until the thread is
        // running.
        this.looperProvider.start();
        this.partialCacheSettings = new DownloadWorker();
        // Each impression starts a fresh thread that refetches the configuration; fetches are not
        // merged, so whichever finishes last sets configError and the stored update.
        this.impressionCallback = () -> new Thread(this::fetchConfig).start();
    }

    /** Fetches the app's configuration from the ad server into the snapshot store. */
    @NonNull
    public HostState<AdUpdate> fetchConfig() {
        // AdRequestConfig strips one trailing slash from baseUrl, so appending /config leaves a
        // single slash, and app_id is added as a query parameter.
        String url = Uri.parse(requestConfig.baseUrl + "/config").buildUpon()
                .appendQueryParameter("app_id", requestConfig.app.id).build().toString();
        HostState<HttpResponse> sent = sender.send(url, "GET", null, null);
        HostState<AdUpdate> result;
        if (!sent.isSuccess) {
            result = HostState.error(sent.error);
        } else if (sent.value.code == 403) {
            result = HostState.fromCode(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID);
        } else if (sent.value.code != 200 || sent.value.body() == null) {
            result = HostState.error(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR,
                    "HTTP " + sent.value.code, null, null));
        } else {
            try {
                result = HostState.success(AdUpdate.parse(new JSONObject(sent.value.body())));
            } catch (JSONException e) {
                // Malformed JSON and missing required keys both end up here, since AdUpdate.parse
                // throws JSONException for either.
                result = HostState.error(new AdError(AdErrorCode.AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR, null, e, null));
            }
        }
        // On failure only configError changes, and the snapshot store keeps the last update it
        // received.
        if (result.isSuccess) {
            configError = null;
            snapshotStore.setUpdate(result.value);
        } else {
            configError = result.error;
            AdLogger.log("config fetch failed: " + result.error);
        }
        return result;
    }
}
