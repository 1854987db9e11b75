/*
 * Fills the extended native ad views, including the store text, from a NativeAd. setNativeAd
 * stores the ad, sets bit 0 and requests a rebind. executeBindings takes and clears the bits under
 * the lock, reads the call-to-action, body, headline, store, icon drawable and media content from
 * the ad, and writes them to the views. invalidateAll forces that full pass, and
 * hasPendingBindings reports whether any bit is left.
 */
package app.ui.nativead;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.melnetor.R;

import com.google.android.gms.ads.MediaContent;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdExtendedBindingImpl extends NativeAdExtendedBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // pr_image is the only view found by id, and it goes into slot 7 of the eight-slot bindings
    // array; slots 0 to 6 hold the views given to the base constructor.
    sViewsWithIds.put(R.id.pr_image, 7);
  }

  // Bit 0: the ad changed; bit 1: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public NativeAdExtendedBindingImpl(@NonNull View _root,
      androidx.databinding.DataBindingComponent _bindingComponent) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, sViewsWithIds));
  }

  private NativeAdExtendedBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // The slot indices here and the count of 8 passed to mapBindings must agree. Headline is slot
    // 5, store is slot 4 and the button is slot 6.
    super(_bindingComponent, _root
        , (NativeAdView) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (Button) bindings[6]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (MediaView) bindings[1]
        );
    // The pr_image view is looked up but not bound.
    ImageView prImage = (ImageView) bindings[7];
    this.nativeAdView.setTag(null);
    this.callToActionView.setTag(null);
    this.bodyView.setTag(null);
    this.headlineView.setTag(null);
    this.iconView.setTag(null);
    this.mediaView.setTag(null);
    this.storeView.setTag(null);
    // Tags the root with this binding under R.id.dataBinding so the binding can be recovered from
    // the view.
    _root.setTag(R.id.dataBinding, this);
    // Replaces the initial -1 with 2, so the first executeBindings() fills every view even if setNativeAd is
    // never called. With no ad set, every view gets null.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setNativeAd(NativeAd NativeAd) {
    // The ad is stored before bit 0 is raised under the lock, so a later executeBindings() that takes the lock
    // sees the new ad.
    this.mNativeAd = NativeAd;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // The flags are copied and zeroed in one locked step, so a setter that runs during this pass
    // sets a fresh bit and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String callToAction = null;
    String body = null;
    Drawable iconDrawable = null;
    String store = null;
    MediaContent mediaContent = null;
    String headline = null;
    NativeAd mNativeAd = this.mNativeAd;

    // After invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so all seven views are written.
    // With no ad set, each text, the drawable and the media content are null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (mNativeAd != null) {
            callToAction = mNativeAd.getCallToAction();
            NativeAd.Image icon = mNativeAd.getIcon();
            body = mNativeAd.getBody();
            mediaContent = mNativeAd.getMediaContent();
            headline = mNativeAd.getHeadline();
            store = mNativeAd.getStore();
            if (icon != null) {
                iconDrawable = icon.getDrawable();
            }
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.nativeAdView.setNativeAd(mNativeAd);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callToActionView, callToAction);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, body);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineView, headline);
        this.iconView.setImageDrawable(iconDrawable);
        this.mediaView.setMediaContent(mediaContent);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeView, store);
    }
  }
}
