/*
 * Swipe dismissal callback that holds the AdOverlay it serves.
 */
package ad.container;

public final class HostListener implements SwipeDismissTouchListener.SwipeCallback
{
  public final AdOverlay host;

  public HostListener(AdOverlay host)
  {
    this.host = host;
  }
}
