package app.movie;

/** Reads the movie file for the loader: start() begins, loadMoreFromDisk() reads the next part. */
public interface MovieLoader {
    void start();

    void loadMoreFromDisk();
}
