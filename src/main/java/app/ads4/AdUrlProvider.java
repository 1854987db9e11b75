/*
 * Carries the NadUrlList in the store field inherited from ReferenceCountedPool, so its five nad
 * URL maps are reached through that field.
 */
package app.ads4;

import model.Request;
import model.RequestParams;
import pool.PoolItem;

public final class AdUrlProvider extends ReferenceCountedPool {
    public AdUrlProvider() {
        // Key 0 matches no case in the base constructor, so store starts null and is set on the
        // next line.
        super(0);

        store = new NadUrlList();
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
