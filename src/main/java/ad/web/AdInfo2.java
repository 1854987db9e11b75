package ad.web;

/**
 * The zone a shown ad belongs to.
 */
public final class AdInfo2 {
    public final String zoneId;

    public AdInfo2(String zoneId) {
        this.zoneId = zoneId;
    }
}
