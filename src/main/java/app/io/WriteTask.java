package app.io;

import androidx.annotation.NonNull;

import movie.player.AudioSink;

/** Writes decoded PCM to the audio sink's track on the sink's thread. */
public final class WriteTask implements Runnable {
    @NonNull public final AudioSink sink;
    @NonNull public final byte[] data;
    public final int kind;

    public WriteTask(@NonNull AudioSink sink, @NonNull byte[] data, int kind) {
        this.sink = sink;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (sink.track != null && sink.state == 2) {
            sink.track.write(data, 0, data.length);
        }
    }
}
