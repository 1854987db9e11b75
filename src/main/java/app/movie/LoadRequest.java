/*
 * Per-load state shared with MovieLoadController: state starts at 1, and failRequest sets it to 3
 * so that an error is reported at most once. Two lock objects sit beside two queues of
 * RequestSigner entries.
 */
package app.movie;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;

import java.util.ArrayDeque;

public final class LoadRequest {

    public int state; // 3 once an error has been reported
    @NonNull public Object readLock;
    @NonNull public ArrayDeque<RequestSigner> waiters;
    @NonNull public Object writeLock;
    @NonNull public ArrayDeque<RequestSigner> queued;
    public boolean released;
    public AdLoadStatus source;
    public MovieTrackCache track;
    public MovieFileLoader loader;

    public LoadRequest() {
        this.state = 1;
        this.readLock = new Object();
        this.waiters = new ArrayDeque<>();
        this.writeLock = new Object();
        this.queued = new ArrayDeque<>();
    }

}
