/*
 * Declares the abstract binding for the viewer's ad page, which holds the comic viewer view model.
 * ViewerAdPageBindingImpl supplies the setter and the view wiring.
 */
package ui.viewer;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;

public abstract class ViewerViewModelBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public ComicViewerViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public ViewerViewModelBinding(final View _root, final Object _bindingComponent) {
    // The constructor takes the root first but passes the binding component first to
    // ViewDataBinding. The 1 is the single observable slot the ad binding uses for its ad
    // LiveData.
    super(_bindingComponent, _root, 1);
  }

  public abstract void setViewModel(final ComicViewerViewModel viewModel);

  /** Binds a view inflated from {@code fragment_comic_viewer_ad}. */
  public static ViewerViewModelBinding bind(View view) {
    return (ViewerViewModelBinding) bind((Object) null, view, jp.melnetor.R.layout.fragment_comic_viewer_ad);
  }
}
