package jp.melnetor.ui.comic.detail;

import comicdetail.ComicDetailViewModelFactoryProvider;

import javax.inject.Provider;

public final class ComicEpisodesFragmentFactory implements ComicEpisodesFragment.ComicEpisodesFragmentFactory {
  public final Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider;

  /**
   * The raw cast throws at construction if the argument is not a Provider. A provider of another
   * element type fails only where its result is used.
   */
  public ComicEpisodesFragmentFactory(ComicDetailViewModelFactoryProvider viewModelFactoryProvider) {
    // The provider is untyped here; it yields the view model factory.
    this.viewModelFactoryProvider = (Provider) viewModelFactoryProvider;
  }
}
