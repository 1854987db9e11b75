/*
 * Wraps a controller so that running this later sets its state to PREPARED and hides the
 * indicator, as ShowPreparingTask does.
 */
package movieview;

/** Runs MovieViewController.showPrepared on the controller's handler. */
public final class PreparedTask implements Runnable {
    public final MovieViewController controller;

    public PreparedTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showPrepared();
    }
}
