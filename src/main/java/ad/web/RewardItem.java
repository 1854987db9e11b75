package ad.web;

/**
 * Marks what a shown ad is tracked by (TrackingUrlBuilder).
 */
public interface RewardItem {
}
