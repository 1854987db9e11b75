package sdk.init;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Contract for an SDK module: lifecycle calls, a readiness check, and the names it depends on.
 */
public abstract class SdkModule {

    // Both instances are created when the class loads and are not kept.
    static {
        new HashMap<>();
        new SparseArray<>();
    }

    public abstract void initialize();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isReady();

    public abstract String[] getDependencies();

    public abstract void pause();

    public abstract void resume();

    /** Shows the loaded ad; true when it is on screen. */
    public abstract boolean show();

}
