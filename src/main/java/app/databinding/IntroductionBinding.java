/*
 * Holds the views of an introduction list item, a divider and an open button, plus a nullable
 * introduction string that a concrete subclass writes into the button through setIntroduction;
 * bind attaches to a view already inflated from list_item_introduction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for {@link IntroductionBindingImpl}.
 */
public abstract class IntroductionBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final View divider;

  @NonNull
  public final TextView openButton;

  @Nullable
  public String introduction;

  public IntroductionBinding(View _root, View divider, TextView openButton,
      Object _bindingComponent) {
    // Zero is the count of observable fields this binding listens to, so only explicit setter
    // calls cause a rebind.
    super(_bindingComponent, _root, 0);
    this.divider = divider;
    this.openButton = openButton;
  }

  public abstract void setIntroduction(@Nullable String introduction);

  /** The binding of a view inflated from list_item_introduction. */
  public static IntroductionBinding bind(@NonNull View view) {
    return (IntroductionBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_introduction);
  }
}
