package adapters;

/**
 * Another network's SDK, named by the ad server and loaded by class name, that serves a spot in the SDK's place.
 */
public interface MediationAdapter {
    void load();

    /** The view that shows the network's ad. */
    android.view.View getView();

    void destroy();
}
