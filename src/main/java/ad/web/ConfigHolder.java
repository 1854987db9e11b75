/*
 * Holds an optional AdInfo2; both constructors leave it null.
 */
package ad.web;

public final class ConfigHolder {
    public AdInfo2 adInfo;

    public ConfigHolder(int unused) {
        adInfo = null;
    }

    public ConfigHolder() {}
}
