/*
 * Holds the views of an episode ticket row, namely the thumbnail, the volume, status, title,
 * subtitle and expiry texts, and their container. It also holds two inputs: the EpisodeUiModel to
 * show and a Boolean that sets whether the thumbnail and volume text are visible. The concrete
 * subclass implements both setters, and bind attaches to a view inflated from list_item_episode.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.comicdetail.items.EpisodeUiModel;

/**
 * Base class for {@link TicketInfoBindingImpl}.
 */
public abstract class TicketInfoBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView expiredText;

  @Nullable
  public EpisodeUiModel item;

  /**
   * A null value is unboxed as false when bound, which makes the thumbnail and volume text
   * invisible.
   */
  @Nullable
  public Boolean showStatus;

  public TicketInfoBinding(Object _bindingComponent, View _root,
      ImageView thumbnail, TextView volumeText, TextView statusText,
      ConstraintLayout container, TextView titleText, TextView subtitleText,
      TextView expiredText) {
    // No observable fields are watched, so updates arrive only through the two setters.
    super(_bindingComponent, _root, 0);
    this.thumbnail = thumbnail;
    this.volumeText = volumeText;
    this.statusText = statusText;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.expiredText = expiredText;
  }

  public abstract void setShowStatus(@Nullable Boolean showStatus);

  public abstract void setItem(@Nullable EpisodeUiModel item);

  /** The binding of a view inflated from list_item_episode. */
  public static TicketInfoBinding bind(@NonNull View view) {
    return (TicketInfoBinding) ViewDataBinding.bind(null, view, jp.melnetor.R.layout.list_item_episode);
  }
}
