package adapters;

/**
 * Another network's SDK, named by the ad server and loaded by class name, that serves a spot in the SDK's place.
 */
public interface MediationAdapter {
    void load();

    void destroy();
}
