/*
 * Holds the views of the layout_viewer_ad_page_native_ad layout and the ad they show: the
 * NativeAdView, headline, store and body text, the call-to-action button, the icon and the media
 * view. It has the same shape as the shorter native ad binding but adds storeView. The subclass
 * provides setNativeAd and the copying of the ad into the views, and inflate returns that subclass
 * cast to this type.
 */
package app.ui.nativead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdExtendedBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final Button callToActionView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final TextView storeView;

  public NativeAd mNativeAd;

  /**
   * Arguments come in this order: ad view, headline, store, button, body, icon, media. This is not
   * the order of the fields, so callers must follow it.
   */
  public NativeAdExtendedBinding(Object _bindingComponent, View _root,
      NativeAdView nativeAdView, TextView headlineView, TextView storeView,
      Button callToActionView, TextView bodyView, ImageView iconView, MediaView mediaView) {
    super(_bindingComponent, _root, 0);
    this.callToActionView = callToActionView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.headlineView = headlineView;
    this.storeView = storeView;
  }

  public abstract void setNativeAd(NativeAd nativeAd);

  /** Inflates {@code layout_viewer_ad_page_native_ad} with no parent. */
  public static NativeAdExtendedBinding inflate(android.view.LayoutInflater inflater) {
    return (NativeAdExtendedBinding) inflateInternal(inflater, jp.melnetor.R.layout.layout_viewer_ad_page_native_ad, null, false, null);
  }
}
