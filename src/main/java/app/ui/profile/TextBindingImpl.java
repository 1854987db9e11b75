package app.ui.profile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.R;

/**
 * Binds one string into a layout whose root view is the TextView itself.
 */
public final class TextBindingImpl extends TextBinding {
  @NonNull
  public final TextView textView;

  // Bit 0: the text changed; bit 1: everything has to be rebound.
  public long mDirtyFlags = -1L;

  public TextBindingImpl(@NonNull View _root, androidx.databinding.e_2 _bindingComponent) {
    // The array has one slot: the root TextView at index 0.
    this(_bindingComponent, _root, ViewDataBinding.n(_bindingComponent, _root, 1, null, null));
  }

  private TextBindingImpl(androidx.databinding.e_2 _bindingComponent, View _root,
      Object[] bindings) {
    super(_root, _bindingComponent
        );
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    l();
  }

  @Override
  public final void l() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    q();
  }

  @Override
  public final boolean j() {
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
    d(12);
    super.q();
  }

  @Override
  public final boolean o(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void g() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String mText = this.mText;

    // Mask 0x3 means the text changed (1) or a full rebind (2). A null text is passed on as is.
    if ((dirtyFlags & 0x3L) != 0) {

        v0.d_2.a(this.textView, mText);
    }
  }
}
