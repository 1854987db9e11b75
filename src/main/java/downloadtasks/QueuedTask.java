package downloadtasks;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.movie.LoadRequest;
import app.movie.MovieLoadController;
import callback.ResultCallback;

/**
 * A loader step queued on the loader's thread with the loader's current request (null before the
 * first start); anything it throws fails that request.
 */
public final class QueuedTask implements Runnable {
    @NonNull public final MovieLoadController controller;
    @NonNull public final ResultCallback task;
    public final int kind;

    public QueuedTask(@NonNull MovieLoadController controller, @NonNull ResultCallback task, int kind) {
        this.controller = controller;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        LoadRequest request = controller.currentRequest;
        try {
            task.onResult(request);
        } catch (Throwable th) {
            if (request != null) {
                controller.failRequest(request, new AdError(AdErrorCode.F3, null, th, null));
            }
        }
    }
}
