// Stand-in for Cloud Firestore's Query (see FirebaseFirestore): filters, order and limit run over
// the documents directly under the collection path. Documents are ordered by the orderBy field, then by
// id, as Firestore does; startAfter and endBefore cut the result at a document's place in that order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
    private Comparator<DocumentSnapshot> order;
    private long limit = Long.MAX_VALUE;
    private DocumentSnapshot startAfter;
    private DocumentSnapshot endBefore;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.filters.addAll(filters);
        query.order = order;
        query.limit = limit;
        query.startAfter = startAfter;
        query.endBefore = endBefore;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(data -> same(data.get(field), value));
        return query;
    }

    /**
     * Any list is accepted here, while Firestore rejects an empty list or one over its size limit.
     */
    public Query whereIn(String field, List<?> values) {
        Query query = copy();
        query.filters.add(data -> values.stream().anyMatch(value -> same(data.get(field), value)));
        return query;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        Comparator<DocumentSnapshot> comparator = Comparator.comparing(
                snapshot -> (Comparable) snapshot.get(field), Comparator.nullsFirst(Comparator.naturalOrder()));
        // This replaces any earlier order and keeps documents that lack the field, first when
        // ascending. Firestore adds each orderBy as a further key and leaves such documents out.
        query.order = direction == Direction.DESCENDING ? comparator.reversed() : comparator;
        return query;
    }

    /**
     * The limit is not checked here, while Firestore throws when it is not positive.
     */
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        Query query = copy();
        query.endBefore = snapshot;
        return query;
    }

    /** Every field is kept: a projection changes only what travels, not the documents' ids. */
    public Query select(FieldPath... fields) {
        return copy();
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    public Task<QuerySnapshot> get(Source source) {
        // source is ignored, so every read comes from the in-memory documents.
        return get();
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
                String key = entry.getKey();
                if (!key.startsWith(prefix) || key.indexOf('/', prefix.length()) >= 0) continue;
                if (filters.stream().allMatch(filter -> filter.test(entry.getValue()))) {
                    result.add(new DocumentSnapshot(new DocumentReference(firestore, key), entry.getValue()));
                }
            }
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(DocumentSnapshot::getId);
        Comparator<DocumentSnapshot> comparator = order == null ? byId : order.thenComparing(byId);
        result.sort(comparator);
        if (startAfter != null) result.removeIf(snapshot -> comparator.compare(snapshot, startAfter) <= 0);
        if (endBefore != null) result.removeIf(snapshot -> comparator.compare(snapshot, endBefore) >= 0);
        return new QuerySnapshot(result.size() > limit ? result.subList(0, (int) limit) : result);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}
