/*
 * Binding base with one String variable, mText, which TextViewBinding.setText() stores and pushes
 * to its TextView.
 */
package ui.viewer;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  public String mText;

  public TextBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public abstract void setText(String text);
}
