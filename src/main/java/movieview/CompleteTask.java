/*
 * Wraps a controller so that running this later sets its state to COMPLETED and hides the progress
 * indicator.
 */
package movieview;

/** Runs MovieViewController.showCompleted on the controller's handler. */
public final class CompleteTask implements Runnable {
    public final MovieViewController controller;

    public CompleteTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showCompleted();
    }
}
