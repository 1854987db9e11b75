package jp.melnetor.ui.comic.detail;

import comicdetail.ComicDetailViewModelFactoryProvider;

import appprefs.TutorialAndDaoProvider;
import appprefs.TutorialStore;

import javax.inject.Provider;

public final class ComicDetailFragmentFactory implements ComicDetailFragment.ComicDetailFragmentFactory {
  public final Provider<ComicDetailViewModel.ComicDetailViewModelFactory2> viewModelFactoryProvider;

  public final Provider<TutorialStore> dependencyProvider;

  /**
   * The raw cast throws ClassCastException here if the argument is not a Provider. A provider of
   * another element type fails only where its result is used.
   */
  public ComicDetailFragmentFactory(ComicDetailViewModelFactoryProvider viewModelFactoryProvider,
      TutorialAndDaoProvider dependencyProvider) {
    // The provider is untyped here; it yields the view model factory.
    this.viewModelFactoryProvider = (Provider) viewModelFactoryProvider;
    // This needs no cast, so TutorialAndDaoProvider must already be a Provider<TutorialStore>.
    this.dependencyProvider = dependencyProvider;
  }
}
