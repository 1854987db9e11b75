/*
 * Keeps the VideoAdView it was created for as its only state.
 */
package ad.video;

public final class ChildListener implements ChildCallback {

   public final VideoAdView owner;

   public ChildListener(VideoAdView owner) {

      this.owner = owner;
   }
}
