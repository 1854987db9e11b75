/*
 * Wraps the show-all button and the nullable episode count whose formatted label the concrete
 * subclass writes into it via setCount.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base class for {@link ShowAllButtonBindingImpl}.
 */
public abstract class ShowAllButtonBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final MaterialButton showAllButton;

  @Nullable
  public Integer count;

  public ShowAllButtonBinding(Object _bindingComponent, View _root,
      MaterialButton showAllButton) {
    // Zero observed fields means the label refreshes only when setCount is called.
    super(_bindingComponent, _root, 0);
    this.showAllButton = showAllButton;
  }

  public abstract void setCount(@Nullable Integer count);
}
