/*
 * Begins a load. It builds a LoadRequest that reads the controller's storage through a new
 * MovieFileLoader, makes that request current, points the sample buffer's listener at the loader,
 * and hands the storage and loader to the download worker.
 */
package downloadtasks;

import androidx.annotation.NonNull;

import app.movie.LoadRequest;
import app.movie.MovieFileLoader;
import app.movie.MovieLoadController;
import callback.ResultCallback;

/** Starts a new load: a request reading the cached movie file through a file loader. */
public final class StartTask implements ResultCallback {
    public final int kind;
    @NonNull public final MovieLoadController controller;

    public StartTask(int kind, @NonNull MovieLoadController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onResult(Object ignored) {
        LoadRequest request = new LoadRequest();
        request.source = controller.storage;
        request.loader = new MovieFileLoader(controller.storage, controller.cacheFile, controller);
        // The request becomes current before attach, because attach posts its work to the download
        // thread, and the tasks that run next read currentRequest.
        controller.currentRequest = request;
        controller.sampleBuffer.listener = request.loader;
        // attach runs later on the download thread, where the loader is prepared and started.
        controller.fileHandler.attach(controller.storage, request.loader);
    }
}
