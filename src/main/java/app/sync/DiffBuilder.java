/*
 * Splits the per-key change map into three key sets by change type and packs them, with the
 * current sync state and dirty flag, into an ErrorReporter2. buildDiff only reads the fields: it
 * leaves changes in place and never touches version or pending.
 */
package app.sync;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.lifecycle.HelperUtils;
import change.ItemChange;
import collection.ItemSet;
import model.ItemKey;
import state.SyncState;

public final class DiffBuilder {
    public int version = 0;
    public final HashMap<ItemKey, ItemChange.ChangeType> changes = new HashMap<>();
    public boolean pending = true;
    public SyncState state = SyncState.EMPTY;
    public boolean dirty = false;

    public final ErrorReporter2 buildDiff() {
        // All three sets start from ItemKey.EMPTY, and each is reassigned from the result of its
        // own add call, so keys gather per type.
        ItemSet added = ItemKey.EMPTY;
        ItemSet removed = added;
        ItemSet updated = removed;
        Iterator<Map.Entry<ItemKey, ItemChange.ChangeType>> iterator = changes.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<ItemKey, ItemChange.ChangeType> next = iterator.next();
            ItemKey key = next.getKey();
            ItemChange.ChangeType value = next.getValue();
            // Chooses the set by the constant's position in ChangeType: for example, a key mapped
            // to the constant at ordinal 1 goes to added, and one at ordinal 2 to removed.
            switch (value.ordinal()) {
                case 0:
                    updated = updated.add(key);
                    break;
                case 1:
                    added = added.add(key);
                    break;
                case 2:
                    removed = removed.add(key);
                    break;
                default:
                    // reports the failure; not expected to return
                    HelperUtils.logFormatted("Encountered invalid change type: %s", value);
                    throw null;
            }
        }

        // The argument order is state, dirty, added, removed, updated, which differs from the
        // order of the switch cases.
        return new ErrorReporter2(state, dirty, added, removed, updated);
    }
}
