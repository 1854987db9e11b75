/*
 * Binding base for a ticket purchase layout that exposes a label, a divider, a purchase button and
 * a text view. It binds no variables and observes no fields, and the subclass supplies the four
 * views from its one view lookup.
 */
package mypage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TicketBaseBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final TextView text;

  public TicketBaseBinding(Object _bindingComponent, View _root,
      TextView label, View divider, MaterialButton purchaseButton, TextView text) {
    super(_bindingComponent, _root, 0);
    this.label = label;
    this.divider = divider;
    this.purchaseButton = purchaseButton;
    this.text = text;
  }
}
