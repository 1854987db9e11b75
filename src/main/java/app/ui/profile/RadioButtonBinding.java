/*
 * Holds the radio button of list_item_radio_button, together with the checked flag and label meant
 * for it. The subclass's setters store these values and schedule a rebind, and the getters return
 * what was last stored, which is null before any set. bind returns the binding of a view already
 * inflated from that layout.
 */
package app.ui.profile;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioButtonBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public Boolean mChecked;

  public String mLabel;

  @NonNull
  public final RadioButton radioButton;

  public RadioButtonBinding(Object _bindingComponent, View _root, RadioButton radioButton) {
    super(_bindingComponent, _root, 0);
    this.radioButton = radioButton;
  }

  public abstract void setChecked(Boolean checked);

  public abstract void setLabel(String label);

  public Boolean getChecked() {
    return mChecked;
  }

  public String getLabel() {
    return mLabel;
  }

  /** The binding of a view inflated from list_item_radio_button. */
  public static RadioButtonBinding bind(@NonNull View view) {
    return (RadioButtonBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_radio_button);
  }
}
