package movieview;

/** Shows the movie view as ready but not playing. */
public final class ShowPreparingTask implements Runnable {
    public final MovieViewController controller;

    public ShowPreparingTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showPrepared();
    }
}
