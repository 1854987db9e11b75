package jp.melnetor.ui.comic.feature;

import api.ComicApi;

import app.reward.Logger;

import inject.Provider2;

public final class ComicFeatureViewModelFactory implements ComicFeatureViewModel.ComicFeatureViewModelFactory {
  public final Provider2<ComicApi> comicProvider;

  public final Provider2<Logger> dispatcherProvider;

  public ComicFeatureViewModelFactory(Provider2<ComicApi> comicProvider,
      Provider2<Logger> dispatcherProvider) {
    this.comicProvider = comicProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final ComicFeatureViewModel create(String episodeId) {
    return new ComicFeatureViewModel(episodeId, comicProvider.get(), dispatcherProvider.get());
  }
}
