/*
 * Wraps a controller so that running this later sets its state to PAUSED and hides the progress
 * indicator.
 */
package movieview;

/** Runs MovieViewController.showPaused on the controller's handler. */
public final class PauseTask implements Runnable {
    public final MovieViewController controller;

    public PauseTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showPaused();
    }
}
