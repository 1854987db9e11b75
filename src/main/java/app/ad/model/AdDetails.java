/*
 * Holds one ad's parsed details as an immutable record: identity, timing, size, tracking urls,
 * creative content, cached resources, targeting conditions and per-slot layout. The constructor
 * sets every field once, and the fields are public and final. Two static helpers read the record
 * back. findSlotInfo picks one slot's layout out of slotInfos. findResourceByKey resolves a key in
 * two steps, first through resourceIndexes to a numeric resource id, then through resources to the
 * entry with that id. Neither helper changes the record, and both return null rather than throwing
 * when something is missing.
 */
package app.ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.container.AdFormat;
import ad.event.EventTrigger;
import ad.slot.SlotInfo;
import media.AdResource;

import extras.AdExtras;
import model.CallbackAdapter;

import java.util.ArrayList;
import java.util.List;

final public class AdDetails {

    @NonNull
    public final String adId;
    @NonNull
    public final AdFormat adFormat;
    @NonNull
    public final String placementId;
    @NonNull
    public final Long startTimestampMs;
    @NonNull
    public final CcId ccId;
    @NonNull
    public final Long expireTimestampMs;
    @NonNull
    public final Integer durationMs;
    @NonNull
    public final int width;
    @NonNull
    public final int height;

    public final PlayerConfig playerConfig;

    public final CallbackAdapter adListener;
    @NonNull
    public final int version;
    public final String landingUrl;

    /**
     * Holds the very ArrayList passed to the constructor, not a copy. A caller that later changes
     * its list changes this record too, despite the final field.
     */
    public final List<String> impressionUrls;
    public final List<String> clickUrls;
    public final int ttlSec;

    @NonNull
    public final Resource mainImage;
    public final Long cacheExpiryMs;
    public final Resource endCardImage;
    public final String creativeHtml;
    public final String adTag;
    public final String clickThroughUrl;
    public final String vastUrl;
    @NonNull
    public final List<ResourceIndex> resourceIndexes;
    @NonNull
    public final List<resource.ResourceEntry> resources;

    public final List<condition.ScoreCondition> scores;

    public final double bidPrice;

    @NonNull
    public final condition.Condition impressionCondition;
    @NonNull
    public final condition.Condition viewableImpressionCondition;
    public final List<condition.Condition> ccIds;

    public final AdExtras extras;
    public final String adMarkup;

    @NonNull
    public final ArrayList<Resource> pendingOperations;
    /** How the movie is cached before it plays: 1 whole, 2 partly, 3 streamed. */
    public final int movieLoadMode;
    public final PartialLoad partialLoad;
    /** The creative's layout and options per slot. */
    @NonNull
    public final List<SlotInfo> slotInfos;
    public final List<String> excludedSlotIds;
    public final List<String> includedSlotIds;
    public final List<EventTrigger> eventTriggers;
    /** How long a shown ad may take to reach its impression, in ms; null for no limit. */
    public final Long impressionTimeoutMs;
    /** What the creative shows for requests of each format that shows it full screen. */
    @NonNull
    public final List<AdResource> screens;

    public AdDetails(
            @NonNull String adId,
            @NonNull AdFormat adFormat,
            @NonNull String placementId,
            @NonNull Long startTimestampMs,
            @NonNull CcId ccId,
            @NonNull Long expireTimestampMs,
            @NonNull Integer durationMs,
            @NonNull int width,
            @NonNull int height,
            @Nullable PlayerConfig playerConfig,
            @Nullable CallbackAdapter adListener,
            @NonNull int version,
            @Nullable String landingUrl,
            @Nullable String obsolete1,
            @Nullable ArrayList impressionUrls,
            @Nullable ArrayList clickUrls,
            int ttlSec,
            @NonNull Resource mainImage,
            @Nullable Long cacheExpiryMs,
            @Nullable Resource endCardImage,
            @Nullable String creativeHtml,
            @Nullable String adTag,
            @Nullable String clickThroughUrl,
            @Nullable String vastUrl,
            @NonNull ArrayList resourceIndexes,
            @NonNull ArrayList resources,
            @Nullable ArrayList scores,
            double bidPrice,
            @NonNull condition.Condition impressionCondition,
            @NonNull condition.Condition viewableImpressionCondition,
            @Nullable ArrayList ccIds,
            @Nullable AdExtras extras,
            @Nullable String adMarkup,
            @NonNull ArrayList<Resource> pendingOperations,
            int movieLoadMode,
            @Nullable PartialLoad partialLoad,
            @NonNull List<SlotInfo> slotInfos,
            @Nullable List<String> excludedSlotIds,
            @Nullable List<String> includedSlotIds,
            @Nullable List<EventTrigger> eventTriggers,
            @Nullable Long impressionTimeoutMs,
            @NonNull List<AdResource> screens
    ) {
        this.adId = adId;
        this.adFormat = adFormat;
        this.placementId = placementId;
        this.startTimestampMs = startTimestampMs;
        this.ccId = ccId;
        this.expireTimestampMs = expireTimestampMs;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        this.playerConfig = playerConfig;
        this.adListener = adListener;
        this.version = version;
        this.landingUrl = landingUrl;
        this.impressionUrls = impressionUrls;
        this.clickUrls = clickUrls;
        this.ttlSec = ttlSec;
        this.mainImage = mainImage;
        this.cacheExpiryMs = cacheExpiryMs;
        this.endCardImage = endCardImage;
        this.creativeHtml = creativeHtml;
        this.adTag = adTag;
        this.clickThroughUrl = clickThroughUrl;
        this.vastUrl = vastUrl;
        this.resourceIndexes = resourceIndexes;
        this.resources = resources;
        this.scores = scores;
        this.bidPrice = bidPrice;
        this.impressionCondition = impressionCondition;
        this.viewableImpressionCondition = viewableImpressionCondition;
        this.ccIds = ccIds;
        this.extras = extras;
        this.adMarkup = adMarkup;
        this.pendingOperations = pendingOperations;
        this.movieLoadMode = movieLoadMode;
        this.partialLoad = partialLoad;
        this.slotInfos = slotInfos;
        this.excludedSlotIds = excludedSlotIds;
        this.includedSlotIds = includedSlotIds;
        this.eventTriggers = eventTriggers;
        this.impressionTimeoutMs = impressionTimeoutMs;
        this.screens = screens;
    }

    /**
     * Scans slotInfos in order and returns the first entry whose slotId equals the given id. It
     * returns null when adDetails or slotId is null or nothing matches. The test is
     * slotId.equals(info.slotId), so an entry with a null slotId simply never matches instead of
     * throwing. With slots a, b, a, a request for a returns the first of the two.
     */
    @Nullable
    public static SlotInfo findSlotInfo(AdDetails adDetails, @Nullable String slotId) {
        if (adDetails == null || slotId == null) {
            return null;
        }
        for (SlotInfo info : adDetails.slotInfos) {
            if (slotId.equals(info.slotId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Resolves a key in two passes: the index pass maps the key to a resource id, and the resource
     * pass returns the first entry carrying that id. For example, with indexes (icon, 5) and
     * (icon, 7) and resources with ids 5 and 7, the key icon resolves to id 7 and returns the
     * entry with id 7. An unknown key, or an id with no matching entry, gives null.
     */
    @Nullable
    public static resource.ResourceEntry findResourceByKey(AdDetails adDetails, @Nullable String resourceKey) {
        if (adDetails == null) {
            return null;
        }
        if (resourceKey == null) {
            return null;
        }
        // The last index entry with a matching key wins.
        Integer resourceId = null;
        for (ResourceIndex resourceIndex : adDetails.resourceIndexes) {
            if (resourceKey.equals(resourceIndex.key)) {
                resourceId = resourceIndex.resourceId;
            }
        }
        // Still null only when no index entry had the key, so the resource pass is skipped.
        if (resourceId == null) {
            return null;
        }
        for (resource.ResourceEntry r : adDetails.resources) {
            if (resourceId.equals(r.id)) {
                return r;
            }
        }
        return null;
    }
}
