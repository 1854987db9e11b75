/*
 * Lays out the objects of a custom layout config over an ad player view and decides which touches
 * the overlay claims. Layout runs from onMeasure when the measure specs change and from
 * onViewportChanged with the playback position. Both do nothing until adView and pageLayout are
 * set. Each object's condition is checked against the player's playing, sound and completion state
 * and the current position. Objects get child views created on first need, and their positions are
 * rescaled from layout units to this view's pixels. New children are registered in the ad view's
 * observer registry and, when their opacity value is nonzero, reported to the OMID session as
 * friendly obstructions. Touch interception uses the same conditions through hitTest to pick the
 * topmost visible click area.
 */
package ad.container;

import enums.EnumCodec;
import ad.init.Resizable;
import app.ad.model.Resource;
import app.ad.omid.AdContext;
import app.ad.omid.OmidApi;
import ad.asset.AdAssets;
import ad.load.AdLoadStatus;
import ad.report.ErrorReporter;
import animation.AnimationResource;
import app.state.HostState;
import logging.AdLogger;
import layout.custom.CustomLayoutCondition;
import layout.custom.CustomLayoutConfig;
import layout.custom.CustomLayoutItem;
import layout.custom.CustomLayoutObjectAnimatedImage;
import layout.custom.CustomLayoutObjectCarousel;
import layout.custom.CustomLayoutObjectCountCircle;
import layout.custom.CustomLayoutObjectProgressBar;
import layout.custom.CustomLayoutObjectText;
import layout.custom.HitResult;
import widgets.ImagePlayerView;
import widgets.ProgressView;
import widgets.VideoItemView;
import registry.ViewRegistry;
import media.RemoteImageView;
import media.ResourceMap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Container view that lays out the objects of a custom layout over the ad player
 * and intercepts touches on the layout's click areas.
 */
public final class AdOverlayView extends FrameLayout implements Resizable
{

  /**
   * Maps each layout item to the view built for it, so later layout passes reuse it instead of
   * building a new one; updateProgress and onViewportChanged walk its values.
   */
  public final @NonNull HashMap<CustomLayoutItem, View> childViews
    = new HashMap<>();
  /**
   * Handler on the main looper; SlideshowTicker posts its next frame through it.
   */
  public final @NonNull Handler mainHandler;
  /**
   * Logger taken from the AdConfig and handed to count circle views.
   */
  public final @NonNull AdLogger viewUtils;
  public final @NonNull Context context;
  // listener fields
  public HostListener dismissListener;
  /**
   * Must be set before layout reaches an html object, otherwise layoutChildren throws.
   */
  public AdController htmlClickListener;
  // view layout fields
  public BaseAdView adView;
  /**
   * Hold the raw measure specs, not pixel sizes, so onMeasure can skip relayout when the parent
   * measures again with identical specs.
   */
  public int lastWidth;
  public int lastHeight;
  /**
   * Its width and height define the coordinate space of all item positions, sizes, paddings and
   * font sizes, which are scaled by this view's size divided by them.
   */
  public CustomLayoutConfig pageLayout;
  // rendering fields
  public AdAssets adRenderer;

  /**
   * Only the context, a main-looper handler and the logger are taken here; the listener, layout
   * and renderer fields stay null until assigned through the public fields.
   */
  public AdOverlayView(@NonNull Context context, @NonNull AdConfig appConfig)
  {
    super(context);
    this.context = context;
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.viewUtils = appConfig.logger;
  }

  /**
   * Returning true takes the gesture from the children for this view's own handling; any exception
   * is logged and treated as not intercepting.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent e)
  {
    try {
      if (pageLayout == null || adView == null) {
        return false;
      }
      // The hit test uses the current playback position, so an area whose condition hides it
      // cannot capture the touch.
      HitResult item = hitTest(adView.getCurrentPosition(),
        pageLayout.clicks, e.getX(), e.getY());
      // intercept touches on a click area, or all touches while a host listener is set
      return item != null || dismissListener != null;
    } catch (Exception ex) {
      ErrorLogger.log(ex);
      return false;
    }
  }

  /**
   * Relayout happens only when a spec changes; super.onMeasure runs even after a caught exception
   * so measuring still completes.
   */
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    try {
      if (lastWidth != widthMeasureSpec || lastHeight != heightMeasureSpec) {
        lastWidth = widthMeasureSpec;
        lastHeight = heightMeasureSpec;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Position 0 is passed only when adView is null, and layoutChildren then returns at once.
        layoutChildren(adView != null ? adView.getCurrentPosition() : 0, width, height);
      }
    } catch (Exception ex) {
      ErrorLogger.log(ex);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Resizable children are told first so their own state matches before the overlay re-places
   * everything at the new position with its current size.
   */
  @Override
  public final void onViewportChanged(int seconds, int target)
  {
    for (Map.Entry<CustomLayoutItem, View> c : childViews.entrySet()) {
      if (c.getValue() instanceof Resizable) {
        ((Resizable) c.getValue()).onViewportChanged(seconds, target);
      }
    }
    layoutChildren(seconds, getWidth(), getHeight());
  }

  /**
   *
   * @param duration current playback position of the ad
   * @param clicks CustomLayoutConfig clicks
   * @param x x, relative to this view
   * @param y y, relative to this view
   */
  public final HitResult hitTest(int duration, ArrayList<HitResult> clicks, float x, float y)
  {
    if (pageLayout == null || adView == null) {
      return null;
    }
    // Layout units become pixels through these factors: with a layout width of 320 on a 640 px
    // view, scaleX is 2, and an area at left 10 with width 50 covers x from 20 to 120, both edges
    // included.
    double scaleX = (double) getWidth() / pageLayout.width;
    double scaleY = (double) getHeight() / pageLayout.height;
    HitResult result = null;
    // hit test the entire list, the hit with the highest zOrder wins
    for (HitResult c : clicks) {
      if (c.condition != null && !isItemVisible(duration, c.condition)) {
        continue; // not visible => not clickable
      }
      if (c.left * scaleX <= x && x <= (c.left + c.width) * scaleX) {
        if (c.top * scaleY <= y && y <= (c.top + c.height) * scaleY) {
          // The strict comparison keeps the earlier area when two have the same zOrder.
          if (result == null || result.zOrder < c.zOrder) {
            result = c;
          }
        }
      }
    }
    return result;
  }

  /**
   * Tests if conditions allow for item to appear
   * @param condition CustomLayoutCondition denoting time range, sound and playback state
   * @return true if the current state satisfies the condition
   */
  public final boolean isItemVisible(int time, CustomLayoutCondition condition)
  {
    // Without an ad view, no item is visible or clickable.
    if (adView == null) {
      // Checks run in order: time range, sound, then playback, and any failing or unknown value
      // hides the item.
      return false;
    }
    if (condition.timeRange != null) {
      switch (EnumCodec.ordinal(condition.timeRange.type)) {
        case 0:
          break; // no restriction
        case 1: {
          if (!adView.isPlaying()) {
            return false;
          }
          break;
        }
        case 2: {
          if (adView.isPlaying()) {
            return false;
          }
          break;
        }
        // A window from min inclusive to max exclusive: with min 5 and max 10, time 5 shows and
        // time 10 hides; a missing min hides the item and a missing max leaves the window open.
        case 3: {
          if (condition.timeRange.min == null) {
            return false;
          }
          if (time < condition.timeRange.min) {
            return false;
          }
          if (condition.timeRange.max != null && condition.timeRange.max <= time) {
            return false;
          }
          break;
        }
        // Requires both that the position has reached min and that the player is not playing.
        case 4: {
          if (condition.timeRange.min == null) {
            return false;
          }
          if (time < condition.timeRange.min || adView.isPlaying()) {
            return false;
          }
          break;
        }
        default: return false;
      }
    }
    switch (EnumCodec.ordinal(condition.soundCondition)) {
      case 0:
        break; // OK, always show or hide
      case 1: {
        if (!adView.isSoundEnabled()) {
          return false;
        }
      }
      break;
      case 2: {
        if (adView.isSoundEnabled()) {
          return false;
        }
      }
      break;
      default:
        return false;
    }
    switch (EnumCodec.ordinal(condition.playbackCondition)) {
      case 0:
        break; // OK, always show or hide
      case 1: {
        if (!adView.isComplete()) {
          return false;
        }
      }
      break;
      case 2: {
        if (adView.isComplete()) {
          return false;
        }
      }
      break;
      default:
        return false;
    }
    return true;
  }

  /**
   * Creates the views of the layout objects that are not shown yet and
   * scales the layout's positions and sizes to this view's size.
   */
  public final void layoutChildren(int seconds, int width, int height)
  {
    // Without a player, a layout or a nonzero size there is nothing to place, so existing children
    // stay as they are.
    if (adView == null || pageLayout == null
        || width == 0 || height == 0) {
      return;
    }
    // sort by z order
    Collections.sort(pageLayout.objects, new ZOrderComparator());
    // Once one child is found out of place, every later child is brought to front too, which
    // rebuilds the stacking order from that point onward.
    boolean needsReorder = false;
    int index = 0;
    // layout
    for (CustomLayoutItem item : (List<CustomLayoutItem>) pageLayout.objects) {
      View view = childViews.get(item);
      // A hidden item keeps its view in childViews for reuse and does not advance index.
      if (item.condition != null && !isItemVisible(seconds, item.condition)) {
        AdLogger.hide(view);
        continue; // hide this one
      }
      if (view == null) {
        switch (EnumCodec.ordinal(item.object.index)) {
          case 0: { // text
            final CustomLayoutObjectText obj = item.object.text;
            if (obj == null) {
              break;
            }
            // Line breaks written as <br> in the layout become newlines for the TextView.
            final String filtered = obj.text.replace("<br>", "\n");
            int gravity;
            switch (EnumCodec.ordinal(obj.gravity)) {
              case 0: {
                gravity = Gravity.CENTER;
                break;
              }
              case 1: {
                gravity = Gravity.START;
                break;
              }
              case 2: {
                gravity = Gravity.END;
                break;
              }
              default:
                // An unsupported gravity aborts the whole layout pass; onMeasure catches and logs
                // it, while onViewportChanged has no catch.
                throw new RuntimeException("Unsupported gravity "
                  + (obj.gravity == 1 ? "CENTER" :
                     obj.gravity == 2 ? "START" :
                     obj.gravity == 3 ? "END" :
                     "null"
                  ));
            }
            final String textColorArgb = obj.textColorArgb;
            final String bgRgba = obj.backgroundColorArgb;
            final boolean hasFrame = obj.isRenderFrame;
            final boolean isBold = obj.isBold;
            // Corners are rounded only when no horizontal padding value is given.
            final boolean hasRoundedCorners = obj.tvsHackHorizontalSpace == null;
            TextView tv = new TextView(context);
            ((TextView) (view = tv)).setText(filtered);
            ((TextView) view).setTextColor(AdLogger.parseColor(textColorArgb));
            if (isBold) {
              ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
            }
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(AdLogger.parseColor(bgRgba));
            if (hasRoundedCorners) {
              // The radius is 5 pixels, not scaled with the view.
              shape.setCornerRadius(5);
            }
            if (hasFrame) {
              shape.setStroke(1, AdLogger.parseColor(textColorArgb));
            }
            ((TextView) view).setBackground(shape);
            ((TextView) view).setGravity(gravity);
          }
          break;
          case 3: { // html
            final AnimationResource obj = item.object.lottie;
            if (obj == null) {
              break;
            }
            if (htmlClickListener == null) {
              throw new RuntimeException("mHtmlClickCallback must not be null");
            }
            WebView wv = new WebView(context);
            view = wv;
            final ResourceMap resources = adRenderer.resourceMap;
            final AdController callback = htmlClickListener;
            // The page is wrapped with a viewport meta set to the object's width, and the click,
            // back and replay macros are swapped for fixed URLs; each numbered choice macro keeps
            // its number through $1.
            String htmlContent = "<html><head>" +
              "<meta charset='utf-8' />" +
              String.format("<meta name='viewport' content='width=%dpx' />", obj.width) +
              "</head><body style='margin:0;padding:0'>" +
              obj.html
                .replace("{{install-url}}", "https://macro.adnetwork.example/click")
                .replace("{{back-url}}", "https://macro.adnetwork.example/closeDeprecated")
                .replace("{{replay-url}}", "https://macro.adnetwork.example/replay")
                .replaceAll("\\{\\{choice([0-9]+)-url\\}\\}", "https://macro.adnetwork.example/choice$1");
            // A resource placeholder is replaced by a file path only when its download status
            // reports completion; others stay in the page unchanged.
            if (obj.resources != null) {
              for (Resource r : (List<Resource>) obj.resources) {
                AdLoadStatus fetcher = resources.statuses.get(r);
                if (fetcher == null || !fetcher.isComplete()) {
                  continue;
                }
                String localPath = fetcher.getLocalPath();
                htmlContent = htmlContent.replace("{{resource:" + r.localPath + "}}",
                    "file://" + localPath);
              }
            }
            htmlContent = htmlContent + "</body></html>";
            WebSettings settings = wv.getSettings();
            settings.setJavaScriptEnabled(true);
            // Wide viewport with overview mode makes the page fit the width declared in the
            // viewport meta.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            wv.setBackgroundColor(0xFFFFFFFF); // white
            wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            wv.setVerticalScrollbarOverlay(true);
            view.setVisibility(GONE);
            ((View) wv).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setOnLongClickListener(new ConsumeLongClickListener());
            wv.setWebViewClient(new AdWebViewClient(callback));
            wv.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
            wv.setBackgroundColor(Color.TRANSPARENT);
            view.setVisibility(VISIBLE);
          }
          break;
          case 1: { // image
            final Resource image = item.object.image;
            if (image == null) {
              break;
            }
            // FIT_XY stretches the image to exactly the item's box, ignoring its aspect ratio.
            final RemoteImageView iv = adRenderer.imageLoader.createImageView(context, image);
            view = iv;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
          }
          break;
          case 5: { // progress bar
            final CustomLayoutObjectProgressBar obj = item.object.progressBar;
            if (obj == null) {
              break;
            }
            view = new VideoItemView(context, adRenderer.imageLoader, obj);
          }
          break;
          case 6: { // count circle
            final CustomLayoutObjectCountCircle obj = item.object.countCircle;
            if (obj == null) {
              break;
            }
            view = new ImagePlayerView(context, obj, adRenderer.config.progress, viewUtils);
          }
          break;
          case 7: { // carousel
            final CustomLayoutObjectCarousel obj = item.object.carousel;
            if (obj == null) {
              break;
            }
            // The carousel scrolls horizontally over a row of images that fill its height and keep
            // their aspect ratio, with a 16 px gap before every image but the first.
            HorizontalScrollView root = new HorizontalScrollView(context);
            view = root;
            if (obj.backgroundColor != null) {
              view.setBackgroundColor(AdLogger.parseColor(obj.backgroundColor));
            }
            // and add the actual images
            LinearLayout linear = new LinearLayout(context);
            linear.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(linear, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.MATCH_PARENT
            ));
            boolean first = true;
            for (Object o : obj.images) {
              Resource r = (Resource) o;
              ImageView iv = adRenderer.imageLoader.createImageView(context, r);
              iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
              iv.setAdjustViewBounds(true);
              LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
              );
              if (first) {
                first = false;
              } else {
                p.leftMargin = 16;
              }
              linear.addView(iv, p);
            }
          }
          break;
          case 2: { // video
            // The ad view is used as the video item only when it is already a child of this
            // overlay. Otherwise it stays where it is.
            if (adView.getParent() != this) {
              break; // leave it alone
            }
            view = adView;
          }
          break;
          case 4: { // animated image
            final CustomLayoutObjectAnimatedImage obj = item.object.animatedImage;
            if (obj == null) {
              break;
            }
            // An empty frame list leaves the item without a view, so it is skipped below.
            if (obj.images.size() == 0) {
              break; // show nothing
            }
            FrameLayout slideshow = new FrameLayout(context);
            view = slideshow;
            // Running the ticker once shows the first frame immediately; it then reschedules
            // itself on mainHandler.
            Runnable ticker = new SlideshowTicker(this, obj, slideshow);
            ticker.run();
          }
          break;
        }
        if (view != null && item.object.index != 3) {
          childViews.put(item, view);
          BaseAdView controller = adView;
          int obstruction = item.opacity;
          boolean added;
          // Under the controller's lock, cleared weak references are dropped from the registry,
          // and the view is added only when it is not already registered and is not a zero-opacity
          // item of a PING format ad.
          synchronized (controller.lock) {
            ViewRegistry viewRegistry = controller.weakObservers;
            // drop cleared references and collect the views still registered
            HashSet<Object> registered = new HashSet<>();
            ArrayList alive = new ArrayList<>();
            for (Object o : (ArrayList<?>) viewRegistry.references) {
              Reference<?> reference = (WeakReference<?>) o;
              Object referent = reference.get();
              if (referent != null) {
                alive.add(reference);
                registered.add(referent);
              }
            }
            viewRegistry.references = alive;
            added = !(registered.contains(view)
              || controller.adAssets.details.adFormat == AdFormat.PING && obstruction == 0);
            if (added) {
              controller.weakObservers.add(view);
            }
          }
          AdContext omid = controller.adAssets.adContext;
          // Only newly registered views with a nonzero opacity value are reported, so a view is
          // never reported twice.
          if (added && omid != null && obstruction != 0) {
            // report the view as a friendly obstruction
            boolean knownPurpose = true;
            Object purpose = null;
            switch (EnumCodec.ordinal(obstruction)) {
              case 0:
                purpose = OmidApi.videoControlsPurpose;
                break;
              case 1:
                purpose = OmidApi.closeAdPurpose;
                break;
              case 2:
                purpose = OmidApi.notVisiblePurpose;
                break;
              case 3:
                purpose = OmidApi.otherPurpose;
                break;
              default:
                knownPurpose = false;
                // An unknown obstruction value is logged and not reported, but the view stays
                // registered.
                AdLogger.logError(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                  "ENUM_UNKNOWN_FRIENDLY_OBSTRUCTION_TYPE", "null",
                  Log.getStackTraceString(null), "null"));
                break;
            }
            if (knownPurpose) {
              HostState result = OmidApi.invokeSafely(OmidApi.addFriendlyObstructionMethod, void.class,
                omid.sessionId, view, purpose, null);
              // A failed OMID call is passed to the session's event publisher instead of being
              // thrown.
              if (!result.isSuccess) {
                ErrorReporter.report(omid.eventPublisher, result.error);
              }
            }
          }
        }
      }
      // Items that produced no view, such as a null sub-object or a player that is not a child,
      // are skipped without advancing index.
      if (view == null) {
        continue; // whatever
      }
      // scale the layout's x/y/w/h to this view's size
      int separatorWidth = item.width * width / pageLayout.width;
      if (item.object.index == 1) {
        final TextView tv = (TextView) view;
        final CustomLayoutObjectText obj = item.object.text;
        if (obj == null) {
          continue; // whatever
        }
        // Horizontal padding scales like widths; when it is present the width becomes WRAP_CONTENT
        // so the text sizes itself, and the text is also centred vertically.
        Float horizontalPadding = obj.tvsHackHorizontalSpace != null
          ? 1.0f * obj.tvsHackHorizontalSpace * width / pageLayout.width
          : null;
        if (horizontalPadding != null) {
          tv.setPadding(horizontalPadding.intValue(),
            0, horizontalPadding.intValue(), 0);
          int gravity;
          switch (EnumCodec.ordinal(obj.gravity)) {
            case 0: {
              gravity = Gravity.CENTER;
              break;
            }
            case 1: {
              gravity = Gravity.START;
              break;
            }
            case 2: {
              gravity = Gravity.END;
              break;
            }
            default: {
              gravity = Gravity.CENTER;
              break;
            }
          }
          tv.setGravity(gravity | Gravity.CENTER_VERTICAL);
          separatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Font size scales with width: 14 units in a 320-unit layout on a 640 px view gives 28 px.
        Float fontSizePx = obj.fontSize != null
          ? 1.0f * obj.fontSize * width / pageLayout.width
          : null;
        if (fontSizePx != null) {
          tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        }
      }
      LayoutParams params = new LayoutParams(
        separatorWidth, item.height * height / pageLayout.height
      );
      params.leftMargin = item.positionX * width / pageLayout.width;
      params.topMargin = item.positionY * height / pageLayout.height;
      // An attached child gets new params only when they differ, avoiding a layout request on
      // every pass; otherwise the view is added with them.
      if (item.object.index == 3 ||
          view.getParent() == this) {
        // already attached: update the layout params only when they changed
        LayoutParams s = (LayoutParams) view.getLayoutParams();
        boolean sameSize = true
          && params.width == s.width
          && params.height == s.height
          && params.leftMargin == s.leftMargin
          && params.topMargin == s.topMargin
          ;
        if (!sameSize) {
          view.setLayoutParams(params);
        }
        // Here index is the position the child should have among the laid-out children.
        if (!needsReorder && indexOfChild(view) != index /* invalidate only if not in order*/) {
          needsReorder = true;
        }
        if (needsReorder) {
          bringChildToFront(view);
        }
      } else {
        addView(view, params);
      }
      index++;
    }
  }

  /**
   * Shows the movie's position on the progress objects of the layout.
   */
  public final void updateProgress(int positionMs, Integer durationMs)
  {
    // Each ProgressView child receives the same position; a null duration is passed through
    // unchanged.
    for (View view : childViews.values()) {
      if (view instanceof ProgressView) {
        ((ProgressView) view).setProgress(positionMs, durationMs);
      }
    }
  }

  /**
   * Callback for a click area that was hit, with the playback position at which it happened.
   */
  public interface ItemClickListener
  {
    void onEvent(@NonNull HitResult item, int seconds);
  }

}
