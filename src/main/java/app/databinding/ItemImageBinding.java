/*
 * Holds an image view and a title view for one comic image row plus the ComicImageUiModel they
 * show; the concrete subclass supplies setItem, which updates both views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.comic.ui.ComicImageUiModel;

/**
 * Base class for {@link ItemImageBindingImpl}.
 */
public abstract class ItemImageBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Nullable
  public ComicImageUiModel item;

  public ItemImageBinding(Object _bindingComponent, View _root,
      ImageView image, TextView title) {
    // No observable fields are tracked, so the views change only through setItem.
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.title = title;
  }

  public abstract void setItem(@Nullable ComicImageUiModel item);
}
