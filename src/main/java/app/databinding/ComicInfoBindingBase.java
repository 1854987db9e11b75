/*
 * Holds the comic header's views as final fields for a subclass, which fills them from a
 * ContentUiModel through setComicInfo. The views arrive already found and cast, so the subclass
 * only writes to them. The header changes only when setComicInfo is called again.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.comicdetail.items.ContentUiModel;
import jp.melnetor.ui.comic.common.IconTintWorkaroundButton;

/**
 * Base for the comic header binding (list_item_content): the views ComicInfoBindingImpl fills and
 * the content it is bound to.
 */
public abstract class ComicInfoBindingBase extends ViewDataBinding {
  /**
   * Public and mutable, with no setter in this class. Whatever the subclass stores here is the
   * model it binds from.
   */
  public ContentUiModel content;
  @NonNull
  public final TextView authorText;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView commentCountText;
  @NonNull
  public final IconTintWorkaroundButton favoriteButton;
  @NonNull
  public final TextView favoriteCountText;
  @NonNull
  public final MaterialButton activeTicketNoticeView;
  @NonNull
  public final TextView publisherText;
  @NonNull
  public final TextView readCountText;
  @NonNull
  public final TextView statusText;

  public ComicInfoBindingBase(Object _bindingComponent, View _root, TextView authorText,
      ImageView thumbnail, TextView titleText, TextView commentCountText,
      IconTintWorkaroundButton favoriteButton, TextView favoriteCountText,
      MaterialButton activeTicketNoticeView, TextView publisherText, TextView readCountText,
      TextView statusText) {
    // Passing 0 means no local observed fields, so no LiveData or observable property will trigger
    // a rebind on its own.
    super(_bindingComponent, _root, 0);
    this.authorText = authorText;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.commentCountText = commentCountText;
    this.favoriteButton = favoriteButton;
    this.favoriteCountText = favoriteCountText;
    this.activeTicketNoticeView = activeTicketNoticeView;
    this.publisherText = publisherText;
    this.readCountText = readCountText;
    this.statusText = statusText;
  }

  public abstract void setComicInfo(ContentUiModel comicInfo);
}
