/*
 * Creates an ObveDorViewModel for an id, passing a ComicApi fetched from the provider on every
 * call. It implements the factory type that ObveDorFragmentFactory obtains from its provider.
 */
package jp.melnetor.ui.comic.tags;

import api.ComicApi;

import javax.inject.Provider;

public final class ObveDorViewModelFactory2 implements ObveDorViewModel.ObveDorViewModelFactory {
  public final Provider<ComicApi> comicProvider;

  public ObveDorViewModelFactory2(Provider<ComicApi> comicProvider) {
    this.comicProvider = comicProvider;
  }

  @Override
  public final ObveDorViewModel create(String episodeId) {
    return new ObveDorViewModel(episodeId, comicProvider.get());
  }
}
