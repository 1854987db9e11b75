/*
 * Holds the VideoAdUrlList in the inherited store field and answers URL lookups by key through
 * getUrl; every pool operation throws UnsupportedOperationException.
 */
package app.ads4;

import java.util.ArrayList;
import java.util.HashMap;

import model.Request;
import model.RequestParams;
import pool.PoolItem;

public final class VideoAdUrlProvider extends ReferenceCountedPool {
    public VideoAdUrlProvider() {
        // Key 0 matches no case in the base constructor, so store starts null and is replaced on
        // the next line.
        super(0);

        store = new VideoAdUrlList();
    }

    public final String getUrl(AdUrlKey videoAdUrlKey) {
        // Always reads index 0, the ProductionVideoUrls map, so the other five maps are not
        // reached by this method; returns null for ADTAG or a null key.
        return ((HashMap<AdUrlKey, String>) ((ArrayList<?>) this.store).get(0)).get(videoAdUrlKey);
    }

    // This provider only holds URL lists; the pool operations do not apply.

    @Override
    public Request buildRequest(RequestParams params) {
        // Throws UnsupportedOperationException on any call, as do the five overrides below.
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispatchRequest(Request request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public PoolItem createItem() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onActivated() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onDeactivated() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object handleResponse(Request response) {
        throw new UnsupportedOperationException();
    }
}
