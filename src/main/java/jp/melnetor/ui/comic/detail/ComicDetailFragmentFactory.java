/*
 * Builds ComicDetailFragment instances for a comic key. The view-model factory and the
 * TutorialStore come from the injected providers on every create call. A fresh
 * NotificationSettingsIntentFactory and ComicDetailRouter are constructed each time.
 */
package jp.melnetor.ui.comic.detail;

import app.comicdetail.items.ComicDetailRouter;
import app.inject.NotificationSettingsIntentFactory;
import appprefs.TutorialStore;

import javax.inject.Provider;

public final class ComicDetailFragmentFactory implements ComicDetailFragment.ComicDetailFragmentFactory {
  public final Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider;

  public final Provider<TutorialStore> dependencyProvider;

  public ComicDetailFragmentFactory(Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider,
      Provider<TutorialStore> dependencyProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ComicDetailFragment create(String comicKey) {
    // Providers are read here rather than in the constructor, so each fragment gets whatever the
    // providers return when it is created, and the factory itself caches nothing.
    return new ComicDetailFragment(comicKey, viewModelFactoryProvider.get(),
        new NotificationSettingsIntentFactory(), dependencyProvider.get(), new ComicDetailRouter());
  }
}
