package jp.melnetor.ui.signup;

import androidx.lifecycle.h1_2;

import provider.Provider2;

public final class SignUpViewModelFactoryHolder implements SignUpFragment.FactoryProvider {
  public final Provider2<h1_2.a_2> viewModelFactory;

  /**
   * Stored as given; no other code here reads the factory.
   */
  public SignUpViewModelFactoryHolder(Provider2 viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

}
