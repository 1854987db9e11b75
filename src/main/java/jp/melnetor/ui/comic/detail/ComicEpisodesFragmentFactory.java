/*
 * Builds a ComicEpisodesFragment for a comic key, handing it a view-model factory fetched at each
 * create call. That factory is the same ComicDetailViewModelFactory2 type that
 * ComicDetailFragmentFactory uses.
 */
package jp.melnetor.ui.comic.detail;

import javax.inject.Provider;

public final class ComicEpisodesFragmentFactory implements ComicEpisodesFragment.ComicEpisodesFragmentFactory {
  public final Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider;

  public ComicEpisodesFragmentFactory(Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ComicEpisodesFragment create(String comicKey) {
    return new ComicEpisodesFragment(comicKey, viewModelFactoryProvider.get());
  }
}
