/*
 * Base for objects that keep a single store field whose type depends on the constructor: a queue
 * of reusable PoolItems, a set of reference keys, or a Serializable set by the subclass. obtain
 * and recycle treat store as a Queue capped at 20 items. updateReference treats it as a HashSet
 * and fires onActivated when the first key arrives and onDeactivated when the last one leaves.
 */
package app.ads4;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;

import model.Request;
import model.RequestParams;
import pool.PoolItem;
import util.Util;

public abstract class ReferenceCountedPool {
    public Serializable store;

    public abstract Request buildRequest(RequestParams params);

    public ReferenceCountedPool(int key) {
        // Key 1 gives an ArrayDeque for obtain and recycle and falls through to the break; key 3
        // gives a HashSet for updateReference; any other key leaves store null.
        switch (key) {
            case 1:
                // Reading the field makes sure Util is initialized first.
                char[] chars = Util.chars;
                int MAX_POOL_SIZE = 20;

                this.store = new ArrayDeque<>(MAX_POOL_SIZE);
            default:
                break;

            case 3:
                this.store = new HashSet();
        }
    }

    /**
     * Stores the Class object itself as store, which is allowed because Class is Serializable.
     */
    public ReferenceCountedPool(Class<?> templateClass) {
        this.store = templateClass;
    }

    public abstract void dispatchRequest(Request request);

    /**
     * Creates a new pool element.
     */
    public abstract PoolItem createItem();

    public abstract void onActivated();

    public abstract void onDeactivated();

    /**
     * Reuses element from pool.
     */
    public final PoolItem obtain() {
        PoolItem request = (PoolItem) ((Queue) this.store).poll();
        // poll returns null on an empty queue, so a fresh item then comes from createItem.
        return request == null ? createItem() : request;
    }

    public final void recycle(PoolItem request) {
        // Items offered while 20 are already queued are dropped, so the pool never grows past the
        // capacity chosen for key 1.
        if (((Queue) this.store).size() < 20) {
            ((Queue) this.store).offer(request);
        }
    }

    public abstract Object handleResponse(Request response);

    public final void updateReference(Object key, boolean activate) {
        // Size is read before the change so transitions show: adding to an empty set fires
        // onActivated, and removing the only key fires onDeactivated. Example: set {a}, deactivate
        // a gives currentSize 1 and remove true, so onDeactivated runs; removing an absent key or
        // re-adding a present one fires nothing.
        int currentSize = ((HashSet<?>) store).size();

        if (activate) {
            ((HashSet<Object>) store).add(key);
            if (currentSize == 0) {
                onActivated();
            }
        } else if (((HashSet<Object>) store).remove(key) && currentSize == 1) {
            onDeactivated();
        }
    }
}
