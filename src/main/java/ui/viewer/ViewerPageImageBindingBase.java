/*
 * Declares the abstract binding for a single comic page image view, with variables for the
 * viewer-wide view model and for the page's own ComicPageViewModel. A concrete subclass implements
 * the two setters. bind attaches a binding to an already inflated fragment_comic_viewer_comic_page
 * view.
 */
package ui.viewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import jp.melnetor.ui.comic.viewer.ViewerPageImageView;
import jp.melnetor.ui.comic.viewer.pages.ComicPageViewModel;

public abstract class ViewerPageImageBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ViewerPageImageView pageImage;

  public ComicViewerViewModel mViewModel;

  public ComicPageViewModel mPageItem;

  static {
    DEFAULT_VALUE = 0;
  }

  public ViewerPageImageBindingBase(final Object _bindingComponent, final View _root,
      final ViewerPageImageView pageImage) {
    // Reserves two observable slots for the LiveData the concrete binding watches.
    super(_bindingComponent, _root, 2);
    this.pageImage = pageImage;
  }

  public abstract void setViewModel(final ComicViewerViewModel viewModel);

  public abstract void setPageItem(final ComicPageViewModel pageItem);

  /** Binds a view inflated from {@code fragment_comic_viewer_comic_page}. */
  public static ViewerPageImageBindingBase bind(View view) {
    return (ViewerPageImageBindingBase) bind((Object) null, view, jp.melnetor.R.layout.fragment_comic_viewer_comic_page);
  }
}
