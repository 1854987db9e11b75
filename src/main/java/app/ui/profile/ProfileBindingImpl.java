/*
 * Binds the profile screen and forwards its view model to an included network-state layout.
 * setViewModel stores the model, sets bit 0 and requests a rebind. executeBindings passes the
 * model to the included ProgressBinding and then runs that binding's own pending work.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each also act on the included binding,
 * so the two stay in step.
 */
package app.ui.profile;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import jp.melnetor.R;

import app.mypage.profile.MyPageProfileViewModel;

import feature.network.ProgressBinding;

public final class ProfileBindingImpl extends ProfileBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The container in slot 1 includes view_network_state, whose binding goes into slot 2 of the
    // five slots; slots 3 and 4 hold the toolbar and the recycler, found by id.
    sIncludes.setIncludes(1, new String[] {"view_network_state"}, new int[] {2}, new int[] {R.layout.view_network_state});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.profile_recycler, 4);
  }

  @NonNull
  public final FrameLayout container;

  public final ProgressBinding networkStateBinding;

  // Bit 0: the view model changed; bit 1: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public ProfileBindingImpl(@NonNull View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
  }

  private ProfileBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root
        , (RecyclerView) bindings[4]
        , (MaterialToolbar) bindings[3]
        );
    this.container = (FrameLayout) bindings[1];
    this.container.setTag(null);
    this.networkStateBinding = (ProgressBinding) bindings[2];
    // Links the included layout back to this binding.
    if (this.networkStateBinding != null) {
      setContainedBinding(this.networkStateBinding);
    }

    ((LinearLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    // Invalidates the included binding as well, so its views are rewritten in full too.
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
    // Work pending in the included binding also counts, because this binding runs it in
    // executeBindings.
    if (networkStateBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(MyPageProfileViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same lifecycle owner as this one.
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
    MyPageProfileViewModel mViewModel = this.mViewModel;
    // Only the full-rebind bit sets loading to true. After setViewModel alone the flags are 0x1,
    // so loading is left as it was, while the model is still passed on through the 0x3 check
    // below.
    if ((dirtyFlags & 0x2L) != 0) {

        networkStateBinding.setLoading(Boolean.TRUE);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.networkStateBinding.setViewModel(mViewModel);
    }
    // Runs the included binding's pending updates now, so the values set above reach its views in
    // this same pass.
    executeBindingsOn(networkStateBinding);
  }
}
