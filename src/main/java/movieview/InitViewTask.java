package movieview;

/** Shows the movie view's loading state before anything is known. */
public final class InitViewTask implements Runnable {
    public final MovieViewController controller;

    public InitViewTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showLoading();
    }
}
