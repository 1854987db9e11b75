/*
 * Declares the network-state binding's inputs (a view model, a loading flag and a network-error
 * flag) as public fields that subclasses write in their setters and read when binding, plus the
 * progress bar mapped from the layout.
 */
package feature.network;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.reward.ObservableAdState;

public abstract  class ProgressBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;

  public ObservableAdState viewModel;
      /**
       * Boxed Boolean values, and the implementation unboxes a null value to false.
       */
      public Boolean loading;
      public Boolean networkError;


  public ProgressBinding(Object _bindingComponent, View _root
    , ProgressBar progressBar
    ) {
    // The 3 matches the field ids 0 to 2 handled by NetworkStateBindingImpl's onFieldChange().
    super(_bindingComponent, _root, 3);
    this.progressBar = progressBar;
  }
  public abstract void setViewModel(ObservableAdState Viewmodel);
  public abstract void setLoading(Boolean loading);
  public abstract void setNetworkError(Boolean networkError);
}
