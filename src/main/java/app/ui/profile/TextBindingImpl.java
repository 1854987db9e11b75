/*
 * Shows one string in the single TextView that this binding maps. setText stores the string, sets
 * bit 0 and requests a rebind. executeBindings writes the string to the view when that bit or the
 * full-rebind bit is set.
 */
package app.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.R;

public final class TextBindingImpl extends TextBinding {
  @NonNull
  public final TextView textView;

  // Bit 0: the text changed; bit 1: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public TextBindingImpl(@NonNull View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
  }

  private TextBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      Object[] bindings) {
    // This base constructor takes the root first and the binding component second, the reverse of
    // the other bindings here.
    super(_root, _bindingComponent
        );
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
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
  public final void setText(String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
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
    String mText = this.mText;

    // After invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so a null text is written if
    // setText was never called.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, mText);
    }
  }
}
