package ad.container;

// pairs an overlay with the listener of its taps.
public final class AdRequestPair {
    public final AdOverlayView.ItemClickListener tapListener;
    public final AdOverlayView overlayView;

    /**
     * Both fields are final, and neither is checked for null.
     */
    public AdRequestPair(AdOverlayView overlayView, AdOverlayView.ItemClickListener tapListener) {
        this.overlayView = overlayView;
        this.tapListener = tapListener;
    }
}
