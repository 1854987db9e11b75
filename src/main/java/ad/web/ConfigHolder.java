package ad.web;

public final class ConfigHolder {
    public AdInfo adInfo;

    public ConfigHolder(int unused) {
        adInfo = null;
    }

    public ConfigHolder() {}
}
