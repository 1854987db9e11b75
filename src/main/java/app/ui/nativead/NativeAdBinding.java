/*
 * Holds the views of the layout_last_page_native_ad layout and the ad to show in them: a
 * call-to-action button, body and headline text, an icon, a media view and the enclosing
 * NativeAdView. The subclass supplies setNativeAd and the code that copies the ad into these
 * views, and inflate returns an instance of that subclass cast to this type.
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

public abstract class NativeAdBinding extends ViewDataBinding {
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

  public NativeAd mNativeAd;

  /**
   * Arguments come in a different order from the fields: the ad view, then headline, button, body,
   * icon and media, so callers must pass them in this sequence.
   */
  public NativeAdBinding(Object _bindingComponent, View _root,
      NativeAdView nativeAdView, TextView headlineView, Button callToActionView, TextView bodyView,
      ImageView iconView, MediaView mediaView) {
    super(_bindingComponent, _root, 0);
    this.callToActionView = callToActionView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.headlineView = headlineView;
  }

  public abstract void setNativeAd(NativeAd nativeAd);

  /** Inflates {@code layout_last_page_native_ad} with no parent. */
  public static NativeAdBinding inflate(android.view.LayoutInflater inflater) {
    return (NativeAdBinding) inflateInternal(inflater, jp.melnetor.R.layout.layout_last_page_native_ad, null, false, null);
  }
}
