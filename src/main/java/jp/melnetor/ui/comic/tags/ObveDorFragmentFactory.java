package jp.melnetor.ui.comic.tags;

import app.di2.ServiceProvider;

import inject.Provider2;

public final class ObveDorFragmentFactory implements ObveDorFragment.ObveDorFragmentFactory {
  public final Provider2<ObveDorViewModel.ObveDorViewModelFactory> viewModelFactoryProvider;

  /**
   * This needs no cast, so ServiceProvider must already be a Provider2<ObveDorViewModelFactory>.
   */
  public ObveDorFragmentFactory(ServiceProvider viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }
}
