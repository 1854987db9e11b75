package dispatch;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.movie.LoadRequest;
import app.movie.MovieLoadController;
import callback.ResultCallback;

/**
 * Runs a loader step with the loader's current request, as read when it runs; anything the step
 * throws fails that request.
 */
public final class DispatchTask implements Runnable {
    @NonNull public final MovieLoadController controller;
    @NonNull public final ResultCallback callback;
    public final int kind;

    public DispatchTask(@NonNull MovieLoadController controller, @NonNull ResultCallback callback, int kind) {
        this.controller = controller;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        LoadRequest request = controller.currentRequest;
        if (request == null) return;
        try {
            callback.onResult(request);
        } catch (Throwable th) {
            controller.failRequest(request, new AdError(AdErrorCode.F3, null, th, null));
        }
    }
}
