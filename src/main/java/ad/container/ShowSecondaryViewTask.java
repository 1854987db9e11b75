/*
 * Posted task that loads the overlay's secondary view set, read when it runs, and adds it to the
 * content frame.
 */
package ad.container;

public final class ShowSecondaryViewTask extends SafeTask {
    public final AdOverlay overlay;

    public ShowSecondaryViewTask(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void execute() {
        overlay.secondaryView.load();
        overlay.contentView.addView(overlay.secondaryView);
    }
}
