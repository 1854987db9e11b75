package callback;

/** A step that runs on the movie loader's thread with the loader's current request. */
public interface ResultCallback {
    void onResult(Object request);
}
