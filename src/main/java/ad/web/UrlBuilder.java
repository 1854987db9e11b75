package ad.web;

import android.net.Uri;

/**
 * A URL whose query parameters can be added or replaced one by one.
 */
public final class UrlBuilder {
    public final String base;
    public final QueryString query;

    public UrlBuilder(String url) {
        int q = url.indexOf('?');
        base = q < 0 ? url : url.substring(0, q);
        query = new QueryString(q < 0 ? "" : url.substring(q + 1));
    }

    public void putParam(String key, String value) {
        query.putParam(key, value == null ? "" : Uri.encode(value));
    }

    @Override
    public String toString() {
        return base + "?" + query;
    }
}
