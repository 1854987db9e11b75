/*
 * Drives the network-state include. Three inputs set through the ProgressBinding setters
 * (networkError, loading and viewModel) and three LiveData fields from the ObservableAdState each
 * set a dirty bit. executeBindings turns them into the error text, the root's clickability, and
 * the visibility of the root, the content and the progress bar. Inside a pass, the loading and
 * ready values add bits 0x80 to 0x400, which decide which LiveData is read next, so the blocks
 * must run in their present order. The retry listener is created in the constructor and attached
 * only on the first-bind pass.
 */
package feature.network;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import app.binding.BindingAdapters;
import app.click.ClickListener;
import app.view.ViewExtensionsKt;
import app.reward.ObservableAdState;
import jp.melnetor.R;

/**
 * Input bits: 0x1 status field 0, 0x2 ready, 0x4 status field 2, 0x8 networkError, 0x10 loading,
 * 0x20 viewModel, 0x40 first bind. Bits 0x80 and above are set during executeBindings() itself.
 */
public final class NetworkStateBindingImpl extends ProgressBinding implements ClickListener.Host {

      /**
       * Written under synchronized(this), apart from the constructor's initial assignment.
       */
      public long dirtyFlags;

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final TextView errorText;
    public final ClickListener retryListener;

   public NetworkStateBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
       // Five slots: 0 the root FrameLayout, 1 the progress bar, 2 the content container, 3 the
       // retry button and 4 the error text.
       this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
   }

   // The views are mapped first because the superclass constructor takes the progress bar
   private NetworkStateBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
      super(bindingComponent, root, (ProgressBar) bindings[1]);
       // Overwritten by invalidateAll at the end of the constructor, which leaves only 0x40.
       this.dirtyFlags = -1L;
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.contentContainer = (LinearLayout) bindings[2];
        this.contentContainer.setTag(null);
        this.retryButton = (MaterialButton) bindings[3];
        this.retryButton.setTag(null);
        this.errorText = (TextView) bindings[4];
        this.errorText.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once with this as host and attached only when bit 0x40 is set.
        this.retryListener = new ClickListener(this);
        invalidateAll();
    }

  @Override
  public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0L;
      }
      Boolean isNetworkError = this.networkError;
      Boolean isLoading = this.loading;
      ObservableAdState viewModel = this.viewModel;

      // 0x48 matches a networkError change or the first bind.
      long dirtyNetworkError = dirtyFlags & 0x48L;
      boolean rootVisible = false;
      String errorMessage;
      boolean rootClickable;
      if (dirtyNetworkError != 0L) {
          boolean networkErrorValue = ViewDataBinding.safeUnbox(isNetworkError);
          if (dirtyNetworkError != 0L) {
              // 4096 (0x1000) and 2048 (0x800) record the branch taken. Nothing later in executeBindings() reads
              // them.
              dirtyFlags |= networkErrorValue ? 4096L : 2048L;
          }
          boolean notNetworkError = !networkErrorValue;
          Resources resources;
          int errorTextId;
          // true picks viewer_network_error_text and false picks network_error_text. A null
          // networkError unboxes to false and takes the second string.
          if (networkErrorValue) {
              resources = errorText.getResources();
              errorTextId = R.string.viewer_network_error_text;
          } else {
              resources = errorText.getResources();
              errorTextId = R.string.network_error_text;
          }
          errorMessage = resources.getString(errorTextId);
          // The root is clickable and focusable only when there is no network error.
          rootClickable = ViewDataBinding.safeUnbox(notNetworkError);
      } else {
          rootClickable = false;
          errorMessage = null;
      }
      // 0x73 matches status field 0, ready, loading, viewModel or the first bind. A true loading
      // value adds 0x100 and a false one adds 0x80.
      long dirtyLoading = dirtyFlags & 0x73L;
      boolean loadingValue;
      if (dirtyLoading != 0L) {
          loadingValue = ViewDataBinding.safeUnbox(isLoading);
          if (dirtyLoading != 0L) {
              if (loadingValue) {
                  dirtyFlags |= 0x100L;
              } else {
                  dirtyFlags |= 0x80L;
              }
          }
      } else {
          loadingValue = false;
      }
      boolean contentVisible;
      // 0x64 matches status field 2, viewModel or the first bind. getStatusText() is registered as
      // field 2, and its value sets the content container's visibility.
      if ((dirtyFlags & 0x64L) != 0L) {
          LiveData vmIsErrorState = viewModel != null ? viewModel.getStatusText() : null;
          updateLiveDataRegistration(2, vmIsErrorState);
          contentVisible = ViewDataBinding.safeUnbox(vmIsErrorState != null ? (Boolean) vmIsErrorState.getValue() : null);
      } else {
          contentVisible = false;
      }
      boolean viewModelReadyReady;
      // The ready LiveData is read and registered as field 1 only when loading was true in this
      // pass. Otherwise field 1 keeps whatever registration it already had.
      if ((dirtyFlags & 0x100L) != 0L) {
          LiveData<Boolean> ready = viewModel != null ? viewModel.getReady() : null;
          updateLiveDataRegistration(1, ready);
          viewModelReadyReady = ViewDataBinding.safeUnbox(ready != null ? ready.getValue() : null);
      } else {
          viewModelReadyReady = false;
      }
      // The progress bar shows only when loading and ready are both true. For example, loading
      // true with ready false gives 0x200, and loading false forces ready to false and also gives
      // 0x200.
      long dirtyProgress = dirtyFlags & 0x73L;
      if (dirtyProgress != 0L) {
          if (!loadingValue) {
              viewModelReadyReady = false;
          }
          if (dirtyProgress != 0L) {
              if (viewModelReadyReady) {
                  dirtyFlags |= 0x400L;
              } else {
                  dirtyFlags |= 0x200L;
              }
          }
      } else {
          viewModelReadyReady = false;
      }
      boolean statusVisible;
      // Bit 0x200, meaning the progress bar is hidden, registers getStatusText() as field 0 and
      // reads it as statusVisible.
      if ((dirtyFlags & 0x200L) != 0L) {
          LiveData vmIsErrorState = viewModel != null ? viewModel.getStatusText() : null;
          updateLiveDataRegistration(0, vmIsErrorState);
          statusVisible = ViewDataBinding.safeUnbox(vmIsErrorState != null ? (Boolean) vmIsErrorState.getValue() : null);
      } else {
          statusVisible = false;
      }
      long dirtyRoot = 0x73L & dirtyFlags;
      if (dirtyRoot != 0L) {
          // The root shows when the progress bar shows or statusVisible is true. Loading and ready
          // both true make it visible without reading the status, and loading false with a true
          // status also makes it visible.
          rootVisible = viewModelReadyReady ? true : statusVisible;
      }
      if ((dirtyFlags & 0x48L) != 0) {
          root.setClickable(rootClickable);
          root.setFocusable(rootClickable);
          BindingAdapters.setTextIfChanged(errorText, errorMessage);
      }
      if (dirtyRoot != 0L) {
          ViewExtensionsKt.setVisible(root, rootVisible);
      }
      if ((dirtyFlags & 0x64L) != 0) {
          ViewExtensionsKt.setVisible(contentContainer, contentVisible);
      }
      if ((dirtyFlags & 0x40L) != 0) {
          retryButton.setOnClickListener(retryListener);
      }
      // 0x72 is 0x73 without status field 0, because that field affects only the root's
      // visibility.
      if ((dirtyFlags & 0x72L) != 0) {
          ViewExtensionsKt.setVisible(progressBar, viewModelReadyReady);
      }
  }

  @Override
  public final boolean hasPendingBindings() {
        // Reports only this binding's own flags, since it has no included bindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  @Override
  public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40 alone and drops pending bits. 0x40 lies in every input mask in executeBindings(), so
            // the next pass recomputes everything.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

  /**
   * The state argument arrives as fieldId, and only 0 sets a bit: field 0 gives 0x1, field 1 gives
   * 0x2 and field 2 gives 0x4.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object o, int state) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextState((LiveData<Boolean>) o, state);
            case 1 :
                return onChangeViewModelReadyState((LiveData<Boolean>) o, state);
            case 2 :
                return onChangeViewModelTextView7IsYWhiterNull((LiveData<Boolean>) o, state);
        }
        return false;
    }

  @Override
  public final void setLoading(Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

  @Override
  public final void setNetworkError(Boolean networkError) {
        this.networkError = networkError;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

  @Override
  public final void setViewModel(ObservableAdState Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

  private boolean onChangeViewModelTextState(LiveData<Boolean> ViewModelTextState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

  private boolean onChangeViewModelReadyState(LiveData<Boolean> ViewModelReadyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

  /**
   * 0x4 falls only in 0x64, so a change here redoes only the content container's visibility.
   */
  private boolean onChangeViewModelTextView7IsYWhiterNull(LiveData<Boolean> ViewModelTextView7IsYWhiterNull, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
