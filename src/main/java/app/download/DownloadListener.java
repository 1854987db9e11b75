/*
 * Tears down an audio sink on whichever thread runs it: marks the sink's state, frees its track,
 * then ends its thread.
 */
package app.download;

import androidx.annotation.NonNull;

import movie.player.AudioSink;

/** Releases an audio sink: its track stops and its thread ends. */
public final class DownloadListener implements Runnable {
    public final int kind;
    @NonNull public final AudioSink sink;

    public DownloadListener(int kind, @NonNull AudioSink sink) {
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public void run() {
        // WriteTask writes only while state is 2, so write tasks that run after this skip the
        // track.
        sink.state = 4;
        if (sink.track != null) {
            // stop throws IllegalStateException on a track that cannot stop; release still runs.
            try {
                sink.track.stop();
            } catch (IllegalStateException ignored) {
            }
            sink.track.release();
            sink.track = null;
        }
        if (sink.thread != null) {
            sink.thread.quitSafely();
        }
    }
}
