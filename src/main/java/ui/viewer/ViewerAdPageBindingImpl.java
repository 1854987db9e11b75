/*
 * Binds a layout holding a native ad container and a label to the view model's pre-roll ad
 * LiveData. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers the observed
 * LiveData and pushes the current NativeAd into the views. Bit 0x1 marks an ad change, 0x2 a new
 * view model and 0x4 a full invalidation.
 */
package ui.viewer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.melnetor.R;
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import jp.melnetor.util.ViewerAdPageNativeAdLayout;
import app.view.ViewExtensionsKt;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ViewerAdPageBindingImpl extends ViewerViewModelBinding {
  // property field change flag
  public long mDirtyFlags = -1L;

  // views
  @NonNull
  public final ViewerAdPageNativeAdLayout nativeAdLayout;

  @NonNull
  public final TextView adLabelText;

  public ViewerAdPageBindingImpl(@NonNull final View _root,
      final DataBindingComponent _bindingComponent) {
    // mapBindings collects three views from the inflated tree, in the order the private
    // constructor casts them: slot 0 is the root ConstraintLayout, slot 1 the ad layout and slot 2
    // the label.
    this(_root, _bindingComponent, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, null));
  }

  private ViewerAdPageBindingImpl(final View _root, final DataBindingComponent _bindingComponent,
      final Object[] bindings) {
    super(_root, _bindingComponent);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.nativeAdLayout = (ViewerAdPageNativeAdLayout) bindings[1];
    this.nativeAdLayout.setTag(null);
    this.adLabelText = (TextView) bindings[2];
    this.adLabelText.setTag(null);
    // Tagging the root with this binding lets the data binding library find this instance from the
    // view. The setTag(null) calls above clear the tags that were needed only for mapping.
    _root.setTag(R.id.dataBinding, this);
    // mDirtyFlags starts at -1, so every bit is set before this call. invalidateAll narrows it to
    // 0x4, which still lies inside the 0x7 mask that executeBindings tests, and requests the first
    // pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is enough for a full pass, because executeBindings treats any bit in 0x7 as a
      // reason to recompute everything.
      mDirtyFlags = 0x4L;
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
  public final void setViewModel(final ComicViewerViewModel ViewModel) {
    // The view model is stored before its bit is set, so the next executeBindings pass reads the
    // new instance. Property id 2 is announced to any property observers.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings, and the cast matches that registration.
        return onChangeViewModelPreRollAdEventLive((androidx.lifecycle.LiveData<NativeAd>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPreRollAdEventLive(androidx.lifecycle.LiveData<NativeAd> ViewModelPreRollAdEventLive, int fieldId) {
    // Only fieldId 0 marks the ad as dirty. Any other id returns false, so no rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that arrives during this
      // pass sets fresh bits and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;
    long viewModelDirtyFlags = dirtyFlags & 0x7L;
    NativeAd viewModelPreRollAdEventLiveGetValue = null;
    boolean viewModelPreRollAdEventLiveGetValueJavaLangObjectNull = false;
    boolean viewModelPreRollAdEventLiveGetValueJavaLangObjectNull2;

    if (viewModelDirtyFlags != 0) {
                LiveData viewModelPreRollAdEventLive;
                if (viewModel != null) {
                    // read viewModel.preRollAdEventLive
                    viewModelPreRollAdEventLive = viewModel.preRollAdEventLive;
                } else {
                    viewModelPreRollAdEventLive = null;
                }
                // Re-registering on every pass moves the observer to the current view model's
                // LiveData. When the view model or its LiveData is null the observer is removed,
                // so later ad changes arrive only through onFieldChange slot 0 of the current
                // source.
                updateLiveDataRegistration(0, viewModelPreRollAdEventLive);

                if (viewModelPreRollAdEventLive != null) {
                    // read viewModel.preRollAdEventLive.getValue()
                    viewModelPreRollAdEventLiveGetValue = (NativeAd) viewModelPreRollAdEventLive.getValue();
                }

                // read (viewModel.preRollAdEventLive.getValue()) == (null)
                viewModelPreRollAdEventLiveGetValueJavaLangObjectNull = ((viewModelPreRollAdEventLiveGetValue) == (null));

                // read (viewModel.preRollAdEventLive.getValue()) != (null)
                viewModelPreRollAdEventLiveGetValueJavaLangObjectNull2 = (viewModelPreRollAdEventLiveGetValue) != (null);
    } else {
                viewModelPreRollAdEventLiveGetValueJavaLangObjectNull2 = false;
    }
    if (viewModelDirtyFlags != 0) {
            // The two setHidden flags are always opposite. With no ad (for example with a null
            // view model) the ad layout is hidden and given a null ad, and the label is shown.
            // With an ad, the layout is shown and the label is hidden.
            ViewExtensionsKt.setHidden(this.nativeAdLayout, viewModelPreRollAdEventLiveGetValueJavaLangObjectNull);
            this.nativeAdLayout.setNativeAd(viewModelPreRollAdEventLiveGetValue);
            ViewExtensionsKt.setHidden(this.adLabelText, viewModelPreRollAdEventLiveGetValueJavaLangObjectNull2);
    }
  }
}
