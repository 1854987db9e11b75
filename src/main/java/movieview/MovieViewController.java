/*
 * Builds a movie ad's surface inside a given root: the TextureView filling it and a centred
 * ProgressBar. Each show method stores one of the five state constants in state and sets the
 * indicator's visibility. Only showLoading makes the indicator visible, and the other show methods
 * hide it. The show methods touch views directly, so code off the main thread goes through
 * handler, as notifyPlaying does.
 */
package movieview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * The visible part of a movie ad: the TextureView the player draws on and a loading indicator
 * over it. The players move it through its states on its main-thread handler; a tap on the movie
 * asks the listener to suspend or resume playback.
 */
public final class MovieViewController {
    public static final int LOADING = 1;
    public static final int PREPARED = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int COMPLETED = 5;

    public interface Listener {
        void suspend();

        void refresh2();
    }

    @NonNull public final Handler handler;
    @NonNull public final Listener listener;
    @NonNull public final TextureView textureView;
    @NonNull public final ProgressBar loadingView;
    public int state;

    public MovieViewController(@NonNull Context context, @NonNull Listener listener, @NonNull ViewGroup root,
                               @NonNull TextureView textureView) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.textureView = textureView;
        this.loadingView = new ProgressBar(context);
        // Views added later draw above earlier ones, so the indicator is added second to sit over
        // the movie.
        root.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap only calls suspend; nothing in this class calls refresh2.
        textureView.setOnClickListener(v -> listener.suspend());
        // Starts in LOADING with the indicator shown until a player moves it on.
        showLoading();
    }

    public void showLoading() {
        state = LOADING;
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showPrepared() {
        state = PREPARED;
        hideLoading();
    }

    public void showPlaying() {
        state = PLAYING;
        hideLoading();
    }

    /**
     * Callable from a player thread: the state change and view update run later on the main
     * looper.
     */
    public void notifyPlaying() {
        handler.post(this::showPlaying);
    }

    public void showPaused() {
        state = PAUSED;
        hideLoading();
    }

    public void showCompleted() {
        state = COMPLETED;
        hideLoading();
    }
}
