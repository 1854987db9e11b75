/*
 * Builds a ComicFeatureFragment for a feature path and a caller-supplied ComicDetailRouter. The
 * view-model factory is fetched anew from the stored SwitchingProvider on each create call.
 */
package jp.melnetor.ui.comic.feature;

import app.auth.SwitchingProvider;
import app.comicdetail.items.ComicDetailRouter;

import javax.inject.Provider;

public final class ComicFeatureFragmentFactory implements ComicFeatureFragment.ComicFeatureFragmentFactory {
  public final Provider<ComicFeatureViewModel.ComicFeatureViewModelFactory> viewModelFactoryProvider;

  /**
   * This needs no cast, so SwitchingProvider must already be a
   * Provider<ComicFeatureViewModelFactory>.
   */
  public ComicFeatureFragmentFactory(SwitchingProvider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ComicFeatureFragment create(String featurePath, ComicDetailRouter comicDetailRouter) {
    // The router is the caller's, not one created here with new as ComicDetailFragmentFactory
    // does.
    return new ComicFeatureFragment(featurePath, viewModelFactoryProvider.get(), comicDetailRouter);
  }
}
