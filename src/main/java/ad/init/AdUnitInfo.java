/*
 * Immutable pair of an ad unit id and its enabled flag.
 */
package ad.init;

public final class AdUnitInfo {
    public final String unitId;
    public final boolean isEnabled;

    public AdUnitInfo(String unitId, boolean isEnabled) {
        this.unitId = unitId;
        this.isEnabled = isEnabled;
    }
}
