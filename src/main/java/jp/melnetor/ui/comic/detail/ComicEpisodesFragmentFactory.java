package jp.melnetor.ui.comic.detail;

import comicdetail.ComicDetailViewModelFactoryProvider;

import inject.Provider2;

public final class ComicEpisodesFragmentFactory implements ComicEpisodesFragment.ComicEpisodesFragmentFactory {
  public final Provider2<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider;

  /**
   * The raw cast throws at construction if the argument is not a Provider2. A provider of another
   * element type fails only where its result is used.
   */
  public ComicEpisodesFragmentFactory(ComicDetailViewModelFactoryProvider viewModelFactoryProvider) {
    // The provider is untyped here; it yields the view model factory.
    this.viewModelFactoryProvider = (Provider2) viewModelFactoryProvider;
  }
}
