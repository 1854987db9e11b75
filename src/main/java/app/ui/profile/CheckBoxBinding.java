/*
 * Holds the check box of the list_item_check_box layout, together with the checked flag and label
 * meant for it. The subclass implements the two setters, which store these values and schedule a
 * rebind. bind returns that layout's binding for a view that is already inflated.
 */
package app.ui.profile;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final CheckBox checkBox;

  public Boolean mChecked;

  public String mLabel;

  public CheckBoxBinding(Object _bindingComponent, View _root, CheckBox checkBox) {
    super(_bindingComponent, _root, 0);
    this.checkBox = checkBox;
  }

  public abstract void setChecked(Boolean checked);

  public abstract void setLabel(String label);

  public Boolean getChecked() {
    return mChecked;
  }

  public String getLabel() {
    return mLabel;
  }

  /** The binding of a view inflated from list_item_check_box. */
  public static CheckBoxBinding bind(@NonNull View view) {
    return (CheckBoxBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_check_box);
  }
}
