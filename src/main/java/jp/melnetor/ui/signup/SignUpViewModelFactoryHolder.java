package jp.melnetor.ui.signup;

import androidx.lifecycle.h1_2;

import javax.inject.Provider;

public final class SignUpViewModelFactoryHolder implements SignUpFragment.FactoryProvider {
  public final Provider<h1_2.a_2> viewModelFactory;

  /**
   * Stored as given; no other code here reads the factory.
   */
  public SignUpViewModelFactoryHolder(Provider viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

}
