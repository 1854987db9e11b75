/*
 * Wraps a controller so that running this later sets its state to LOADING and makes the indicator
 * visible again.
 */
package movieview;

/** Runs MovieViewController.showLoading on the controller's handler. */
public final class LoadingTask implements Runnable {
    public final MovieViewController controller;

    public LoadingTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showLoading();
    }
}
