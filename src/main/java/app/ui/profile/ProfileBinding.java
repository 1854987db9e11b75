/*
 * Exposes the profile list and the toolbar of the fragment_mypage_profile layout, along with the
 * MyPageProfileViewModel meant for the screen. The subclass's setViewModel stores the model and
 * schedules binding, and getViewModel returns the last model set, or null before any call. bind
 * returns the binding for a view already inflated from that layout.
 */
package app.ui.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.mypage.profile.MyPageProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final RecyclerView profileRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  public MyPageProfileViewModel mViewModel;

  public ProfileBinding(Object _bindingComponent, View _root,
      RecyclerView profileRecycler, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.profileRecycler = profileRecycler;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(MyPageProfileViewModel viewModel);

  public MyPageProfileViewModel getViewModel() {
    return mViewModel;
  }

  /** The binding of a view inflated from fragment_mypage_profile. */
  public static ProfileBinding bind(@NonNull View view) {
    return (ProfileBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.fragment_mypage_profile);
  }
}
