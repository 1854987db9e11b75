package ad.container;

// pairs an ad request with its listener.
public final class AdRequestPair {
    public final AdRequest.AdRequestListener listener;
    public final AdRequest request;

    /**
     * Both fields are final, and neither is checked for null.
     */
    public AdRequestPair(AdRequest request, AdRequest.AdRequestListener listener) {
        this.request = request;
        this.listener = listener;
    }
}
