/*
 * Parses a URL query into a key-value map on first use and writes it back out. getParams splits on
 * & and then on the first =, caching the map so that putParam and toString share one instance.
 * Values are kept as written, with no percent-decoding. toString follows HashMap order, so
 * parameter order may differ from the input.
 */
package ad.web;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class QueryString {
    public final String query;
    public HashMap<String, String> params = null;

    public QueryString(@NonNull String query) {
        this.query = query;
    }

    public HashMap<String, String> getParams() {
        if (this.params == null) {
            this.params = new HashMap<>();
            String[] pairs = query.split("&");
            for (String p : pairs) {
                // A limit of 2 keeps later = signs in the value: t=a=b gives key t and value a=b.
                // A bare flag maps to an empty string.
                String[] kv = p.split("=", 2);
                String key = kv[0];
                // Empty keys, as from && or =x, are skipped, and a repeated key keeps its last
                // value. An empty query gives an empty map.
                if (!key.equals("")) {
                    String value = kv.length == 1 ? "" : kv[1];
                    this.params.put(key, value);
                }
            }
        }
        return this.params;
    }

    public String putParam(@NonNull String key, String value) {
        // Null is stored as an empty string, so toString writes key= for it.
        if (value == null) {
            value = "";
        }
        HashMap<String, String> params = this.getParams();
        String old = params.put(key, value);
        this.params = params;
        return old;
    }

    @Override
    public String toString() {
        Set<String> keys = this.getParams().keySet();
        // An empty map gives an empty string rather than stray separators.
        if (keys.size() == 0) return "";
        Iterator<String> itr = keys.iterator();
        StringBuilder builder = new StringBuilder();
        String key = itr.next();
        String param = this.getParams().get(key);
        //noinspection StringConcatenationMissingWhitespace
        builder.append(key).append("=").append(param == null ? "" : param);
        while (itr.hasNext()) {
            key = itr.next();
            param = this.getParams().get(key);
            //noinspection StringConcatenationMissingWhitespace
            builder.append("&").append(key).append("=").append(param == null ? "" : param);
        }
        return builder.toString();
    }
}
