package jp.melnetor.ui.comic.feature;

import app.auth.SwitchingProvider;

import inject.Provider2;

public final class ComicFeatureFragmentFactory implements ComicFeatureFragment.ComicFeatureFragmentFactory {
  public final Provider2<ComicFeatureViewModel.ComicFeatureViewModelFactory> viewModelFactoryProvider;

  /**
   * This needs no cast, so SwitchingProvider must already be a
   * Provider2<ComicFeatureViewModelFactory>.
   */
  public ComicFeatureFragmentFactory(SwitchingProvider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }
}
