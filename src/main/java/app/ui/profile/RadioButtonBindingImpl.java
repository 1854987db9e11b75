/*
 * Keeps a radio button and its label in step with the checked and label values. Each setter stores
 * its value, sets its dirty bit and requests a rebind. executeBindings writes the label when the
 * label bit or the full-rebind bit is set, and then the checked state when the checked bit or the
 * full-rebind bit is set.
 */
package app.ui.profile;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.R;

public final class RadioButtonBindingImpl extends RadioButtonBinding {
  @NonNull
  public final TextView labelView;

  // Bit 0: checked changed; bit 1: label changed; bit 2: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public RadioButtonBindingImpl(@NonNull View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    // There are three slots: the root layout at 0, the label at 1 and the radio button at 2.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, null));
  }

  private RadioButtonBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    super(_bindingComponent, _root
        , (RadioButton) bindings[2]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.labelView = (TextView) bindings[1];
    this.labelView.setTag(null);
    this.radioButton.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setChecked(Boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public final void setLabel(String Label) {
    this.mLabel = Label;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean mChecked = this.mChecked;
    String mLabel = this.mLabel;
    boolean checked = false;

    if ((dirtyFlags & 0x5L) != 0) {

        // A null checked value unboxes to false, which unchecks the button. After setChecked alone
        // the flags are 0x1, so 0x1 & 0x5 is 1 here and 0x1 & 0x6 is 0 below, which leaves the
        // label untouched.
        checked = ViewDataBinding.safeUnbox(mChecked);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, mLabel);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        CompoundButton button = this.radioButton;
        // Skips setChecked when the button already has this state, so an unchanged value is not
        // set again.
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }
  }
}
