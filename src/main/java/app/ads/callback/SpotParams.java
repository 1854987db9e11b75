package app.ads.callback;

import java.util.HashMap;

/**
 * The params of one spot in the mediation config, each value as text.
 */
public final class SpotParams {
    public HashMap<String, String> values = new HashMap<>();
}
