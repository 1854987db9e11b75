/*
 * Implements SignUpFragment.FactoryProvider by holding, in a public final field, the Provider of
 * ViewModelProvider.Factory given to its constructor.
 */
package jp.melnetor.ui.signup;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

public final class SignUpViewModelFactoryHolder implements SignUpFragment.FactoryProvider {
  public final Provider<ViewModelProvider.Factory> viewModelFactory;

  public SignUpViewModelFactoryHolder(Provider viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

}
