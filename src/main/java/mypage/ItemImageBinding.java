/*
 * Binding base for a menu list item that shows an image and a title. It holds both views and the
 * MenuUiModel currently shown, and bind() wraps a view that has already been inflated in a
 * concrete binding.
 */
package mypage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mypage.top.MenuUiModel;

public abstract class ItemImageBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * getItem() returns this field as it is, so it stays null until something assigns it.
   */
  public MenuUiModel mItem;

  public ItemImageBinding(Object _bindingComponent, View _root,
      ImageView imageView, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.titleText = titleText;
  }

  public abstract void setItem(MenuUiModel item);

  public MenuUiModel getItem() {
    return mItem;
  }

  /** The binding of a view inflated from list_item_mypage_top_menu. */
  @NonNull
  public static ItemImageBinding bind(@NonNull View view) {
    return new ItemImageBindingImpl(view, null);
  }
}
