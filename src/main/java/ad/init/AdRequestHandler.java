/*
 * Holds the collaborators passed in for ad requests. As a SnapshotObserver, it keeps the excluded
 * ids from the most recent snapshot that carries an update.
 */
package ad.init;

import androidx.annotation.NonNull;

import ad.load.AdSnapshot;
import ad.load.SnapshotObserver;
import app.log.AdLogger;
import app.net.Sender;
import app.time.Clock;
import storage.file.FileStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdRequestHandler implements SnapshotObserver {
    public static final int DEFAULT_FLAGS = 0;

    static {
        AdRequestHandler.class.toString();
    }

    public final AdLoadError requestFactory;
    public final ResponseParser responseParser;
    public final Clock clock;
    public final Sender networkSender;
    public final Sender timeoutSender;
    public final FileStore resultStore;
    public final AdLogger errorReporter;
    @NonNull public Set<Integer> excludedIds;

    public AdRequestHandler(
            AdLoadError requestFactory,
            ResponseParser responseParser,
            Clock clock,
            Sender networkSender,
            Sender timeoutSender,
            FileStore resultStore,
            AdLogger errorReporter
    ) {
        this.requestFactory = requestFactory;
        this.responseParser = responseParser;
        this.clock = clock;
        this.networkSender = networkSender;
        this.timeoutSender = timeoutSender;
        this.resultStore = resultStore;
        this.errorReporter = errorReporter;
        // Starts as the immutable empty set, so nothing is excluded before the first update; the
        // set is later replaced, never changed in place.
        this.excludedIds = Collections.emptySet();
    }


    @Override
    public final void onSnapshot(@NonNull AdSnapshot snapshot) {
        // Snapshots with no update leave the previous set in place.
        if (snapshot.update != null) {
            // A fresh set replaces the old one instead of adding to it, so earlier ids are
            // dropped: {3, 5} followed by an update with {7} gives {7}.
            Set<Integer> excludedIds = new HashSet<>();
            this.excludedIds = excludedIds;
            excludedIds.addAll(snapshot.update.excludedIds);
        }
    }
}
