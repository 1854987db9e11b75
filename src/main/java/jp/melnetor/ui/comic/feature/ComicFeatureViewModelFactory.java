/*
 * Builds a ComicFeatureViewModel from an id plus a ComicApi and a Logger, each fetched from its
 * provider when create runs; dispatcherProvider is the one that supplies the Logger.
 */
package jp.melnetor.ui.comic.feature;

import api.ComicApi;

import app.reward.Logger;

import javax.inject.Provider;

public final class ComicFeatureViewModelFactory implements ComicFeatureViewModel.ComicFeatureViewModelFactory {
  public final Provider<ComicApi> comicProvider;

  public final Provider<Logger> dispatcherProvider;

  public ComicFeatureViewModelFactory(Provider<ComicApi> comicProvider,
      Provider<Logger> dispatcherProvider) {
    this.comicProvider = comicProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final ComicFeatureViewModel create(String episodeId) {
    return new ComicFeatureViewModel(episodeId, comicProvider.get(), dispatcherProvider.get());
  }
}
