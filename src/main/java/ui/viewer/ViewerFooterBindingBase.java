/*
 * Declares the abstract footer binding that holds the viewer's footer, toolbar, seek bar and pager
 * views, plus the view model and activity variables. The concrete binding passes its mapped views
 * into the constructor and implements the two setters, which store the variables and schedule a
 * rebind.
 */
package ui.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;

public abstract class ViewerFooterBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final LinearLayout pageBalloonLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final FrameLayout seekBarParent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final ConstraintLayout viewerFooterLayout;

  @NonNull
  public final MaterialButton episodeButton;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The concrete binding reads this during executeBindings and again at click time. It must be set
   * through setViewModel for the views to be updated.
   */
  public ComicViewerViewModel mViewModel;

  /**
   * The concrete binding reads this only when the toolbar navigation icon is clicked, and then
   * finishes the activity.
   */
  public Activity mActivity;

  static {
    DEFAULT_VALUE = 0;
  }

  public ViewerFooterBindingBase(final Object _bindingComponent, final View _root,
      final MaterialButton nextButton,
      final LinearLayout pageBalloonLayout, final AppCompatSeekBar seekBar,
      final TextView titleText, final MaterialButton previousButton,
      final FrameLayout seekBarParent, final MaterialToolbar toolbar,
      final MaterialButton episodeButton, final ConstraintLayout viewerFooterLayout,
      final ViewPager2 pager) {
    // 10 is the number of observable slots. The concrete binding registers LiveData in slots 0 to
    // 9 and routes their changes through onFieldChange.
    super(_bindingComponent, _root, 10);
    this.nextButton = nextButton;
    this.pageBalloonLayout = pageBalloonLayout;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.previousButton = previousButton;
    this.seekBarParent = seekBarParent;
    this.toolbar = toolbar;
    this.episodeButton = episodeButton;
    this.viewerFooterLayout = viewerFooterLayout;
    this.pager = pager;
  }

  public abstract void setViewModel(final ComicViewerViewModel viewModel);

  public abstract void setActivity(final Activity activity);
}
