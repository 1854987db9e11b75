/*
 * Binding base for the last page of the comic viewer. It exposes nine views, among them an ad
 * layout, a reward announcement view and the next, share and close buttons. It also holds two
 * variables, the viewer view model and a reward shown flag. Subclasses implement the two setters,
 * and bind() resolves a view that has already been inflated to its binding through the layout id.
 */
package ui.viewer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.melnetor.ui.comic.common.IconTintWorkaroundButton;
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import jp.melnetor.ui.comic.viewer.pages.VideoRewardAnnouncementView;
import jp.melnetor.util.LastPageNativeAdLayout;

public abstract class ViewerPageBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final LastPageNativeAdLayout adLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final IconTintWorkaroundButton shareButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VideoRewardAnnouncementView rewardView;

  /**
   * Both variables start as null; setViewer() and setRewardShown() are the declared ways to change
   * them.
   */
  public ComicViewerViewModel mViewer;

  public Boolean mRewardShown;

  public ViewerPageBinding(Object _bindingComponent, View _root,
      LastPageNativeAdLayout adLayout, MaterialButton nextButton, TextView titleText,
      IconTintWorkaroundButton shareButton, TextView counterText, FrameLayout container,
      MaterialButton closeButton, ConstraintLayout rootLayout,
      VideoRewardAnnouncementView rewardView) {
    // Six is the number of observable fields that a subclass can register; the other bindings in
    // this package pass zero.
    super(_bindingComponent, _root, 6);
    this.adLayout = adLayout;
    this.nextButton = nextButton;
    this.titleText = titleText;
    this.shareButton = shareButton;
    this.counterText = counterText;
    this.container = container;
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.rewardView = rewardView;
  }

  public abstract void setViewer(ComicViewerViewModel viewer);

  public abstract void setRewardShown(Boolean rewardShown);

  /** Binds a view inflated from {@code fragment_comic_viewer_last_page}. */
  public static ViewerPageBinding bind(View view) {
    // The layout id selects which concrete binding class is created for this view.
    return (ViewerPageBinding) bind((Object) null, view, jp.melnetor.R.layout.fragment_comic_viewer_last_page);
  }
}
