package jp.melnetor.ui.comic.tags;

import api.ComicApi;

import inject.Provider2;

public final class ObveDorViewModelFactory2 implements ObveDorViewModel.ObveDorViewModelFactory {
  public final Provider2<ComicApi> comicProvider;

  public ObveDorViewModelFactory2(Provider2<ComicApi> comicProvider) {
    this.comicProvider = comicProvider;
  }

  @Override
  public final ObveDorViewModel create(String episodeId) {
    return new ObveDorViewModel(episodeId, comicProvider.get());
  }
}
