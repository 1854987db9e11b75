package app.lifecycle;

/** Hears the app going to the foreground and the background. */
public interface LifecycleListener {
    void onForeground();

    void onBackground();
}
