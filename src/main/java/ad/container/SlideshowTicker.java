/*
 * Shows the frames of an animated image one at a time inside a FrameLayout. Each frame's image
 * view is created on first use and cached by index. Each run hides the frame's existing children,
 * adds the current frame, advances the index, and reposts itself on the overlay's main handler
 * after periodMs while frames remain.
 */
package ad.container;

import app.ad.model.Resource;
import logging.AdLogger;
import layout.custom.CustomLayoutObjectAnimatedImage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class SlideshowTicker extends SafeTask
{
  public final AdOverlayView targetView;
  public final ImageView[] slideshowImages;
  public final CustomLayoutObjectAnimatedImage obj;
  public final FrameLayout slideshow;
  public int slideshowIndex;

  @Override
  public final void execute()
  {
    ImageView iv = slideshowImages[slideshowIndex];
    if (iv == null && obj.images.size() > slideshowIndex) {
      Resource r = (Resource) obj.images.get(slideshowIndex);
      iv = slideshowImages[slideshowIndex] = targetView.adRenderer.imageLoader.createImageView(targetView.context, r);
    }
    for (int ix = 0; ix < slideshow.getChildCount(); ix++) {
      final View vv = slideshow.getChildAt(ix);
      AdLogger.hide(vv);
    }
    slideshow.addView(iv, new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT
    ));
    // With three repeated images the index runs 0, 1, 2, 0 and posting goes on; without repetition
    // it reaches 3 and stops.
    if (++slideshowIndex >= obj.images.size() && obj.repeated) {
      slideshowIndex = 0; // loop back to the first image
    }
    if (slideshowIndex < obj.images.size()) {
      targetView.mainHandler.postDelayed(SlideshowTicker.this, obj.periodMs);
    }
  }

  public SlideshowTicker(AdOverlayView targetView, CustomLayoutObjectAnimatedImage obj, FrameLayout slideshow)
  {
    this.targetView = targetView;
    this.obj = obj;
    this.slideshow = slideshow;
    this.slideshowImages = new ImageView[obj.images.size()];
    this.slideshowIndex = 0;
  }
}
