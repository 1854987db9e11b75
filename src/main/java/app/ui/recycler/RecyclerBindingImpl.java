/*
 * Binds a list screen whose container includes a network-state layout. setItems stores the
 * ObservableAdState, sets bit 0 and requests a rebind. executeBindings hands that state to the
 * included ProgressBinding as its view model and then runs the included binding's pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the included binding.
 */
package app.ui.recycler;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.melnetor.R;

import feature.network.ProgressBinding;

import app.reward.ObservableAdState;

public final class RecyclerBindingImpl extends RecyclerBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The container at slot 0 includes view_network_state, whose binding is slot 2 of three; the
    // recycler is slot 1.
    sIncludes.setIncludes(0, new String[] {"view_network_state"}, new int[] {2}, new int[] {R.layout.view_network_state});
  }

  @NonNull
  public final FrameLayout container;

  public final ProgressBinding networkStateBinding;

  // Bit 0: the items changed; bit 1: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public RecyclerBindingImpl(@NonNull View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, null));
  }

  private RecyclerBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root
        , (RecyclerView) bindings[1]
        );
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.networkStateBinding = (ProgressBinding) bindings[2];
    // Links the included layout back to this binding.
    if (this.networkStateBinding != null) {
      setContainedBinding(this.networkStateBinding);
    }

    this.recyclerView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    // Invalidates the included binding too, so its views are rewritten in full.
    networkStateBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the included binding counts as pending here, because executeBindings runs
    // it.
    if (networkStateBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setItems(ObservableAdState Items) {
    this.mItems = Items;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    networkStateBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableAdState mItems = this.mItems;
    // Only a full rebind, such as the first pass after construction, sets loading to true and
    // marks the RecyclerView as fixed-size. setItems alone gives flags 0x1, which skips this block
    // but passes the 0x3 check below.
    if ((dirtyFlags & 0x2L) != 0) {

        networkStateBinding.setLoading(Boolean.TRUE);
        this.recyclerView.setHasFixedSize(true);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.networkStateBinding.setViewModel(mItems);
    }
    // Runs the included binding's pending updates in this same pass, so the state set above
    // reaches its views.
    executeBindingsOn(networkStateBinding);
  }
}
