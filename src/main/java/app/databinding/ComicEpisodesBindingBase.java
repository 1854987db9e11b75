/*
 * Abstract base for the comic episode list binding. It holds the view model and final references
 * to the episode count text, the sort toggle, the header, the container, the recycler and the
 * toolbar, all passed in by the subclass constructor. It reserves two observed local fields, which
 * the subclass uses for the detail and episode-list LiveData.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import jp.melnetor.ui.comic.detail.ComicDetailViewModel;

public abstract class ComicEpisodesBindingBase extends ViewDataBinding {
  public static final int DEFAULT_FLAGS;
  public ComicDetailViewModel viewModel;
  @NonNull
  public final TextView allEpisodesText;
  @NonNull
  public final LinearLayout episodesContainer;
  @NonNull
  public final RecyclerView episodeRecyclerView;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final TextView sortToggleText;
  @NonNull
  public final MaterialToolbar toolbar;

  static {
    DEFAULT_FLAGS = 0;
  }

  public ComicEpisodesBindingBase(Object _bindingComponent, View _root,
      TextView allEpisodesText, LinearLayout episodesContainer, RecyclerView episodeRecyclerView,
      ConstraintLayout headerLayout, TextView sortToggleText, MaterialToolbar toolbar) {
    // Field ids 0 and 1 are the two LiveData registrations made in the subclass's executeBindings.
    super(_bindingComponent, _root, 2);
    this.allEpisodesText = allEpisodesText;
    this.episodesContainer = episodesContainer;
    this.episodeRecyclerView = episodeRecyclerView;
    this.headerLayout = headerLayout;
    this.sortToggleText = sortToggleText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ComicDetailViewModel viewModel);
}
