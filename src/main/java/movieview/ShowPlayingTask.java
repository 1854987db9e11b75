/*
 * Wraps a controller so that running it sets PLAYING and hides the indicator; it posts nothing
 * itself.
 */
package movieview;

/** Shows the movie view as playing. */
public final class ShowPlayingTask implements Runnable {
    public final MovieViewController controller;

    public ShowPlayingTask(MovieViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showPlaying();
    }
}
