package app.movie;

import androidx.annotation.NonNull;

import callback.ResultCallback;

/**
 * Bytes of the movie file that reached the loader; the demuxer takes the samples they complete
 * and the player hears that more came.
 */
public final class DataDelivery implements ResultCallback {
    @NonNull public final MovieLoadController controller;
    @NonNull public final MovieFileLoader loader;
    public final int size;
    public final int offsetFromStart;
    public final int offset;
    @NonNull public final byte[] data;

    public DataDelivery(@NonNull MovieLoadController controller, @NonNull MovieFileLoader loader, int size,
                        int offsetFromStart, int offset, @NonNull byte[] data) {
        this.controller = controller;
        this.loader = loader;
        this.size = size;
        this.offsetFromStart = offsetFromStart;
        this.offset = offset;
        this.data = data;
    }

    @Override
    public void onResult(Object request) {
        if (((LoadRequest) request).track == null) return;
        controller.sampleBuffer.fill(Math.max(1, size / 2048));
        controller.listener.onMoreData();
    }
}
