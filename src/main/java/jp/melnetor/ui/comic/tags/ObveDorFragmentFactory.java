/*
 * Builds an ObveDorFragment from a tag string and a caller-supplied ComicDetailRouter. The
 * view-model factory is obtained from the stored ServiceProvider each time create runs.
 */
package jp.melnetor.ui.comic.tags;

import app.comicdetail.items.ComicDetailRouter;
import app.di2.ServiceProvider;

import javax.inject.Provider;

public final class ObveDorFragmentFactory implements ObveDorFragment.ObveDorFragmentFactory {
  public final Provider<ObveDorViewModel.ObveDorViewModelFactory> viewModelFactoryProvider;

  /**
   * This needs no cast, so ServiceProvider must already be a Provider<ObveDorViewModelFactory>.
   */
  public ObveDorFragmentFactory(ServiceProvider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ObveDorFragment create(String tag, ComicDetailRouter comicDetailRouter) {
    // The argument order differs from ComicFeatureFragmentFactory: the router comes before the
    // view-model factory here.
    return new ObveDorFragment(tag, comicDetailRouter, viewModelFactoryProvider.get());
  }
}
