/*
 * Carries the header text for list_item_mypage_profile_header. The subclass's setText stores the
 * text and schedules binding, getText returns it, and bind returns the binding of a view already
 * inflated from that layout.
 */
package app.ui.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public String mText;

  public TextBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  /** The binding of a view inflated from list_item_mypage_profile_header. */
  public static TextBinding bind(@NonNull View view) {
    return (TextBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_mypage_profile_header);
  }
}
