/*
 * Declares the view references and the two bound models for the comic top layout, while
 * FragmentComicTopBindingImpl does the change tracking and the binding work. bind() builds that
 * implementation over a view that is already inflated. The implementation maps the views and
 * passes them to this constructor. The setters are abstract so the implementation can set its
 * dirty bits and schedule a rebind whenever a model changes. Writing uiState or viewModel directly
 * skips that step.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import app.comic.search.ComicTopSearchViewModel;

import jp.melnetor.ui.comic.top.ComicTopViewModel;

public abstract class FragmentComicTopBinding extends ViewDataBinding {

  public static final int ZERO;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final RecyclerView comicList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  public ComicTopSearchViewModel uiState;

  public ComicTopViewModel viewModel;

  static {
    ZERO = 0;
  }

  public FragmentComicTopBinding(Object _bindingComponent, View _root,
      CoordinatorLayout rootLayout, ImageButton searchButton, RecyclerView comicList,
      SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar) {
    // The 3 matches slots 0 to 2, which the implementation's onFieldChange() dispatches on.
    super(_bindingComponent, _root, 3);
    this.rootLayout = rootLayout;
    this.searchButton = searchButton;
    this.comicList = comicList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public abstract void setUiState(ComicTopSearchViewModel uiState);

  public abstract void setViewModel(ComicTopViewModel viewModel);

  /** The binding of a view inflated from fragment_comic_top. */
  public static FragmentComicTopBinding bind(@NonNull View view) {
    // The binding component is null. The implementation's constructor ends with invalidateAll(),
    // so the first pass binds everything.
    return new FragmentComicTopBindingImpl(view, null);
  }
}
