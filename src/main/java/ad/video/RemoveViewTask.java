/*
 * Runs on CacheHelper.mainHandler after a download failure: it removes the owner's progress bar,
 * then passes the stored error code to VideoAdView.reportError. A null listener makes the run a
 * no-op.
 */
package ad.video;

public final class RemoveViewTask implements Runnable {
    public final ChildCallback listener;
    public final int errorCode;

    public RemoveViewTask(final ChildCallback childListener, final int num) {
        this.listener = childListener;
        this.errorCode = num;
    }

    @Override
    public final void run() {
        if (listener != null) {
            final int num = errorCode;

            // The callback must be a ChildListener; other ChildCallback types throw
            // ClassCastException.
            final ChildListener childListener = (ChildListener) listener;
            childListener.owner.removeView(childListener.owner.progressBar);
            VideoAdView.reportError(childListener.owner, num);
        }
    }
}
