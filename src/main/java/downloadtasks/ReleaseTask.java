/*
 * Releases the loader's current request. It marks the request released, closes the file loader's
 * reader and the shared sample buffer, and clears controller.currentRequest, so tasks that run
 * later see no request.
 */
package downloadtasks;

import androidx.annotation.NonNull;

import app.movie.LoadRequest;
import app.movie.MovieLoadController;
import callback.ResultCallback;

/** Ends the current load: its reader closes and its samples are dropped. */
public final class ReleaseTask implements ResultCallback {
    public final int kind;
    @NonNull public final MovieLoadController controller;

    public ReleaseTask(int kind, @NonNull MovieLoadController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onResult(Object request) {
        LoadRequest current = (LoadRequest) request;
        // With no current request there is nothing to release.
        if (current == null) return;
        // The flag is set first, so anything that checks the request while it is being closed sees
        // it as ended.
        current.released = true;
        if (current.loader != null && current.loader.loader != null) {
            current.loader.loader.close();
        }
        if (controller.sampleBuffer != null) {
            controller.sampleBuffer.close();
        }
        // Cleared last: DispatchTask skips a null request, and QueuedTask passes null on to its
        // step.
        controller.currentRequest = null;
    }
}
