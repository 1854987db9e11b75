/*
 * Declares the binding for the search results layout: one results list plus the search state it
 * shows. bind() builds FragmentSearchResultBindingImpl, which does the change tracking.
 * setUiState() is abstract so the implementation can mark itself dirty.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.comic.search.ComicTopSearchViewModel;

import jp.melnetor.ui.search.SearchResultRecyclerView;

public abstract class FragmentSearchResultBinding extends ViewDataBinding {

  public static final int ZERO;

  public ComicTopSearchViewModel uiState;

  @NonNull
  public final SearchResultRecyclerView searchResults;

  static {
    ZERO = 0;
  }

  public FragmentSearchResultBinding(Object _bindingComponent, View _root,
      SearchResultRecyclerView searchResults) {
    // The single observable slot is slot 0, which the implementation uses for uiState.loading.
    super(_bindingComponent, _root, 1);
    this.searchResults = searchResults;
  }

  public abstract void setUiState(ComicTopSearchViewModel uiState);

  /** The binding of a view inflated from fragment_comic_top_search_result. */
  public static FragmentSearchResultBinding bind(@NonNull View view) {
    return new FragmentSearchResultBindingImpl(view, null);
  }
}
