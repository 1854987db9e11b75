/*
 * Abstract base for the comic detail screen binding. It keeps the view model and final references
 * to the toolbar, the recycler, the title and subtitle texts, the action button, and the root and
 * footer layouts, all supplied by the subclass constructor. It reserves one observed local field,
 * which the subclass uses for the read-history LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import jp.melnetor.ui.comic.detail.ComicDetailViewModel;

public abstract class ComicDetailBindingBase extends ViewDataBinding {
  public static final int DEFAULT_FLAGS;
  public ComicDetailViewModel viewModel;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final RecyclerView detailRecyclerView;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final MaterialToolbar toolbar;

  static {
    DEFAULT_FLAGS = 0;
  }

  public ComicDetailBindingBase(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView titleText, RecyclerView detailRecyclerView,
      TextView subtitleText, MaterialButton actionButton, ConstraintLayout footerLayout,
      MaterialToolbar toolbar) {
    // The 1 reserves a single local field id, 0, for LiveData observation through
    // updateLiveDataRegistration.
    super(_bindingComponent, _root, 1);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.detailRecyclerView = detailRecyclerView;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ComicDetailViewModel viewModel);
}
