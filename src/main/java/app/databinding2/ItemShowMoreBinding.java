package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ItemShowMoreBinding extends ViewDataBinding {

  public static final int ZERO;

  /**
   * Written through setKeyword so the change is flagged. A direct write is not picked up.
   */
  public String keyword;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton showMoreButton;

  static {
    ZERO = 0;
  }

  public ItemShowMoreBinding(Object _bindingComponent, View _root, TextView messageText,
      MaterialButton showMoreButton) {
    // The 0 matches the implementation, which watches no LiveData and whose onFieldChange() always returns
    // false.
    super(_bindingComponent, _root, 0);
    this.messageText = messageText;
    this.showMoreButton = showMoreButton;
  }

  public abstract void setKeyword(String keyword);

  /** The binding of a view inflated from list_item_comic_header. */
  public static ItemShowMoreBinding bind(@NonNull View view) {
    return new ItemShowMoreBindingImpl(view, null);
  }
}
