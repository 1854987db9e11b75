/*
 * Runnable whose four Object fields mean different things depending on type. With type 0, as
 * posted by AdShowHandler, owner is the AdDispatcher, payload the LoadedAd, context the
 * CacheManager and callback the AdController. It tries to build an OMID measurement session, finds
 * the cached resource, chooses a player type and resolves the ad's resources from the file store,
 * then reports either a PreparedAd or an AdError to the controller. Any other type treats owner as
 * an AppMeasurementDynamiteService, payload as a ResultCallback and context and callback as origin
 * and name strings, and submits a user-property task.
 */
package ad.show;

import cached.CachedResource;

import callback.ResultCallback;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

import common.EnumCodec;
import common.Sanitizer;

import ad.container.AdController;
import container.AdErrorType;
import ad.container.AdFormat;

import events.EventPostTask;
import events.EventPoster;

import extras.AdExtras;

import impressions.ImpressionHub;
import impressions.ImpressionPostTask;

import ad.init.AdError;
import ad.init.AdErrorCode;

import measurement.MeasurementManager;
import measurement.UserPropertyTask;

import app.ad.model.AdDetails;
import app.ad.model.Resource;

import app.ad.omid.OmidAdController;
import app.ad.omid.OmidAdController$1;
import app.ad.omid.OmidApi;
import omid.OmidSession;

import resources.AdSnapshot;
import resources.ResourceCache;
import resources.ResourceMap;

import result.Result;

import session.AdSession;
import session.AdSession$1;
import session.CacheManager;
import session.LoadedAd;
import session.PreparedAd;

import settings.AdUpdate;
import settings.OmidSettings;

import storage.FilePatterns;
import storage.FileStore;

import text.Strings;

import tracking.PlayerType;

import verification.OmidData;
import verification.VerificationResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class AdShowTask implements Runnable {
    /**
     * Selects the branch in run; the four Object fields are cast differently in each branch.
     */
    public final int type;
    public final Object owner;
    public final Object payload;
    public final Object context;
    public final Object callback;

    public AdShowTask(Object owner, Object payload, Object context, Object callback, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only 0 is checked; every other value falls to the measurement branch.
        switch (this.type) {
            case 0: {
                AdDispatcher adDispatcher = (AdDispatcher) this.owner;
                AdSession session = adDispatcher.session;
                LoadedAd loadedAd = (LoadedAd) this.payload;
                CacheManager cacheManager = (CacheManager) this.context;
                OmidAdController omidController = session.omidController;
                AdDetails details = loadedAd.details;
                // Sets up OMID measurement; stays null when OMID is off or any step fails.
                OmidSession omidSession = null;
                // Each exit from this labeled block leaves omidSession null; most exits first
                // report why through reportError, and the ad is still prepared without
                // measurement.
                omid: {
                    AdExtras extras = details.extras;
                    if (extras == null) {
                        break omid;
                    }
                    OmidData omidData = (OmidData) extras.omidData;
                    if (omidData == null) {
                        break omid;
                    }
                    OmidSettings settings = omidController.settings;
                    if (settings == null || !settings.enabled) {
                        break omid;
                    }
                    // A static availability flag is checked before any OmidApi.invoke call is
                    // attempted.
                    if (!OmidApi.available) {
                        omidController.reportError(2, omidData, new AdError(AdErrorCode.OMID_NOT_AVAILABLE, null, null, null));
                        break omid;
                    }
                    int state;
                    // State is read under stateLock and copied, so the check below uses one
                    // consistent value; only state 2 continues.
                    synchronized (omidController.stateLock) {
                        state = omidController.state;
                    }
                    if (state != 2) {
                        omidController.reportError(3, omidData, new AdError(AdErrorCode.OMID_NOT_ACTIVATED, null, null, null));
                        break omid;
                    }
                    FileStore fileStore = omidController.fileStore;
                    String jsUrl = omidController.settings.jsUrl;
                    Pattern keyPattern = FilePatterns.KEY_PATTERN;
                    // The OMID script must already be in the file store's cache under "omidjs-"
                    // plus the sanitized script URL; a miss is reported, not fetched.
                    String key = Strings.builder("omidjs-").append(Sanitizer.sanitize(jsUrl)).toString();
                    String omidJs;
                    synchronized (fileStore.lock) {
                        omidJs = (String) fileStore.cache.get(key);
                    }
                    if (omidJs == null) {
                        omidController.reportError(3, omidData, new AdError(AdErrorCode.OMID_JS_NOT_CACHED, null, null, null));
                        break omid;
                    }
                    Object partner = omidController.partner;
                    if (partner == null) {
                        omidController.reportError(3, omidData, new AdError(AdErrorCode.OMID_PARTNER_MISSING, null, null, null));
                        break omid;
                    }
                    // Verification resource objects are kept in input order; one malformed URL or
                    // failed creation abandons the whole session, not just that resource.
                    ArrayList list = new ArrayList<>();
                    for (VerificationResource resource : (ArrayList<VerificationResource>) omidData.verificationResources) {
                        URL url;
                        try {
                            url = new URL(resource.url);
                        } catch (MalformedURLException e) {
                            omidController.reportError(1, omidData, new AdError(AdErrorCode.OMID_VERIFICATION_URL_MALFORMED, null, e, null));
                            break omid;
                        }
                        String vendorKey = resource.vendorKey;
                        String parameters;
                        Result resourceResult;
                        // The parameterized factory is used only when both vendorKey and
                        // parameters are present; a vendor key without parameters falls back to
                        // the URL-only form.
                        if (vendorKey != null && (parameters = resource.parameters) != null) {
                            resourceResult = OmidApi.invoke(OmidApi.CREATE_VERIFICATION_RESOURCE_WITH_PARAMETERS,
                                    OmidApi.VERIFICATION_RESOURCE_CLASS, null, vendorKey, url, parameters);
                        } else {
                            resourceResult = OmidApi.invoke(OmidApi.CREATE_VERIFICATION_RESOURCE,
                                    OmidApi.VERIFICATION_RESOURCE_CLASS, null, url);
                        }
                        if (!resourceResult.success) {
                            omidController.reportError(3, omidData, resourceResult.error);
                            break omid;
                        }
                        list.add(resourceResult.value);
                    }
                    String customReferenceData = omidData.customReferenceData;
                    // The context combines the partner, the cached script, the verification list
                    // and customReferenceData.
                    Result contextResult = OmidApi.invoke(OmidApi.CREATE_CONTEXT, OmidApi.CONTEXT_CLASS, null, partner,
                            omidJs, list, customReferenceData, null);
                    if (!contextResult.success) {
                        omidController.reportError(3, omidData, contextResult.error);
                        break omid;
                    }
                    Object adContext = contextResult.value;
                    // EnumCodec turns the impression type into the integer code tested below.
                    int impressionCode = EnumCodec.encode(omidData.impressionType);
                    Object impressionType;
                    // Only impression codes 4, 5 and 7 map to an OMID impression type; any other
                    // code is reported as unsupported.
                    if (impressionCode == 4) {
                        impressionType = OmidApi.IMPRESSION_TYPE_4;
                    } else if (impressionCode == 5) {
                        impressionType = OmidApi.IMPRESSION_TYPE_5;
                    } else if (impressionCode == 7) {
                        impressionType = OmidApi.IMPRESSION_TYPE_7;
                    } else {
                        omidController.reportError(2, omidData, new AdError(AdErrorCode.OMID_UNSUPPORTED_IMPRESSION_TYPE, null, null, null));
                        break omid;
                    }
                    Result configResult;
                    // Case 1 builds a display configuration with the impression owner in both
                    // owner slots; case 2 builds a video configuration with a separate media
                    // events owner; other formats are reported as unsupported.
                    switch (OmidAdController$1.$SwitchMap$container$AdFormat[details.format.ordinal()]) {
                        case 1: {
                            Object creativeType = OmidApi.CREATIVE_DISPLAY;
                            Object owner = OmidApi.IMPRESSION_OWNER;
                            configResult = OmidApi.invoke(OmidApi.CREATE_CONFIGURATION, OmidApi.CONFIGURATION_CLASS, null,
                                    creativeType, impressionType, owner, owner, Boolean.FALSE);
                            break;
                        }
                        case 2: {
                            Object creativeType = OmidApi.CREATIVE_VIDEO;
                            Object owner = OmidApi.IMPRESSION_OWNER;
                            Object mediaOwner = OmidApi.MEDIA_EVENTS_OWNER;
                            configResult = OmidApi.invoke(OmidApi.CREATE_CONFIGURATION, OmidApi.CONFIGURATION_CLASS, null,
                                    creativeType, impressionType, owner, mediaOwner, Boolean.FALSE);
                            break;
                        }
                        default:
                            omidController.reportError(2, omidData, new AdError(AdErrorCode.OMID_UNSUPPORTED_CREATIVE_TYPE, null, null, null));
                            break omid;
                    }
                    if (!configResult.success) {
                        omidController.reportError(3, omidData, configResult.error);
                        break omid;
                    }
                    Result sessionResult = OmidApi.invoke(OmidApi.CREATE_SESSION, OmidApi.SESSION_CLASS, null,
                            configResult.value, adContext);
                    if (!sessionResult.success) {
                        omidController.reportError(3, omidData, sessionResult.error);
                        break omid;
                    }
                    Object adSession = sessionResult.value;
                    Result adEventsResult = OmidApi.invoke(OmidApi.CREATE_AD_EVENTS, OmidApi.AD_EVENTS_CLASS, null, adSession);
                    if (!adEventsResult.success) {
                        omidController.reportError(3, omidData, adEventsResult.error);
                        break omid;
                    }
                    Object adEvents = adEventsResult.value;
                    Object mediaEvents;
                    // Media events are created only for MOVIE ads, so mediaEvents stays null for
                    // other formats.
                    if (details.format == AdFormat.MOVIE) {
                        Result mediaEventsResult = OmidApi.invoke(OmidApi.CREATE_MEDIA_EVENTS, OmidApi.MEDIA_EVENTS_CLASS,
                                null, adSession);
                        if (!mediaEventsResult.success) {
                            omidController.reportError(3, omidData, mediaEventsResult.error);
                            break omid;
                        }
                        mediaEvents = mediaEventsResult.value;
                    } else {
                        mediaEvents = null;
                    }
                    // Reached only when every step succeeded; the session keeps the controller's
                    // handler and the controller itself.
                    omidSession = new OmidSession(adSession, adEvents, mediaEvents, omidData, omidController.handler,
                            omidController);
                }
                AdDetails ad = loadedAd.details;
                // Looked up for the candidate's ad unit; without it the show fails with
                // CACHED_RESOURCE_NOT_FOUND before any player or resource work.
                CachedResource cachedResource = AdDetails.findCachedResource(ad, cacheManager.candidate.adUnitId);
                Result result;
                if (cachedResource == null) {
                    result = Result.fail(new AdError(AdErrorCode.CACHED_RESOURCE_NOT_FOUND, null, null, null));
                } else {
                    Result playerResult;
                    PlayerType playerType;
                    switch (AdSession$1.$SwitchMap$container$AdFormat[ad.format.ordinal()]) {
                        case 1:
                            playerType = PlayerType.NOT_MOVIE;
                            playerResult = Result.ok(playerType);
                            break;
                        case 2: {
                            int cacheMode = ad.cacheMode;
                            // cacheMode 2 picks a partial-cache player, 1 a full-cache player and
                            // any other value streaming; playerVersion 1 selects the legacy
                            // variant of the cached players. Example: cacheMode 1 with
                            // playerVersion 3 gives FULL_CACHE_PLAYER.
                            playerType = cacheMode == 2
                                    ? ad.playerVersion == 1 ? PlayerType.LEGACY_PARTIAL_CACHE_PLAYER
                                    : PlayerType.PARTIAL_CACHE_PLAYER
                                    : cacheMode == 1
                                    ? ad.playerVersion == 1 ? PlayerType.LEGACY_FULL_CACHE_PLAYER : PlayerType.FULL_CACHE_PLAYER
                                    : PlayerType.STREAMING_PLAYER;
                            playerResult = Result.ok(playerType);
                            break;
                        }
                        default:
                            // Formats outside the two handled cases fail with the format label in
                            // the message.
                            playerResult = Result.fail(new AdError(AdErrorCode.UNSUPPORTED_CREATIVE_TYPE,
                                    Strings.builder("CreativeType: ").append(ad.format.label).toString(), null, null));
                            break;
                    }
                    if (!playerResult.success) {
                        result = Result.fail(playerResult.error);
                    } else {
                        ResourceCache resourceCache = session.resourceCache;
                        List resources = loadedAd.details.resources;
                        ResourceMap resourceMap;
                        // Locks are nested as resourceCache first, then fileStore.lock, and the
                        // listener is told about the map while resourceCache is still held; other
                        // code taking both locks has to keep this same order.
                        synchronized (resourceCache) {
                            FileStore fileStore = resourceCache.fileStore;
                            HashMap map;
                            synchronized (fileStore.lock) {
                                map = new HashMap<>();
                                // Each resource is resolved once under the store lock; equal
                                // Resource keys collapse to one map entry, and the later
                                // resolution wins.
                                for (Resource resource : (List<Resource>) resources) {
                                    map.put(resource, fileStore.resolve(resource));
                                }
                            }
                            resourceMap = new ResourceMap(map);
                            resourceCache.resourceListener.onResourcesLoaded(resourceMap);
                        }
                        // Bundles the loaded ad with the cache manager's request data, the
                        // candidate, the resolved resources, the player type and the OMID session,
                        // which may be null.
                        result = Result.ok(new PreparedAd(loadedAd, cacheManager.requestOptions, cacheManager.requestExtras,
                                cachedResource, cacheManager.candidate, resourceMap, (PlayerType) playerResult.value,
                                omidSession));
                    }
                }
                if (!result.success) {
                    AdController controller = (AdController) this.callback;
                    AdError error = result.error;
                    // Same stale-snapshot reset as AdFailureNotifier: for NO_AD errors the
                    // components reset when now exceeds the snapshot time plus its TTL, 1800000 ms
                    // by default.
                    if (error.getType() == AdErrorType.NO_AD) {
                        AdSnapshot snapshot = controller.appComponents.snapshotProvider.get();
                        AdUpdate update = snapshot.update;
                        long ttl = update != null ? update.ttlMs : 1800000L;
                        if (System.currentTimeMillis() > snapshot.timestampMs + ttl) {
                            controller.appComponents.resetter.reset();
                        }
                    }
                    // onError runs inline on this thread, unlike AdShowHandler's errors, which go
                    // through the dispatcher.
                    controller.onError(error);
                } else {
                    PreparedAd preparedAd = (PreparedAd) result.value;
                    // Display and viewability tasks are queued on the trackers' own handlers
                    // before onLoaded is called directly on this thread.
                    EventPoster displayTracker = ((AdDispatcher) this.owner).displayTracker;
                    displayTracker.handler.post(new EventPostTask(0, displayTracker, preparedAd));
                    ImpressionHub viewabilityTracker = ((AdDispatcher) this.owner).viewabilityTracker;
                    viewabilityTracker.handler.post(new ImpressionPostTask(0, viewabilityTracker, preparedAd));
                    ((AdController) this.callback).onLoaded(preparedAd);
                }
                return;
            }
            default: {
                MeasurementManager manager = ((AppMeasurementDynamiteService) this.owner).d.s();
                ResultCallback resultCallback = (ResultCallback) this.payload;
                String origin = (String) this.context;
                String name = (String) this.callback;
                // The measurement calls run in this order: begin, end, app metadata with false,
                // then submit.
                manager.begin();
                manager.end();
                zzp appMetadata = manager.getAppMetadata(false);
                // The submitted task carries the origin, the name, the app metadata and the
                // callback.
                manager.submit(new UserPropertyTask(manager, origin, name, appMetadata, resultCallback));
                return;
            }
        }
    }
}
