/*
 * Binds the episode list header to ComicDetailViewModel. The detail LiveData drives the
 * next-release text and its visibility, the episode list LiveData drives the all-episodes count
 * text, and the sort toggle flips the view model's sort order. Setters and the two LiveData
 * callbacks only set dirty bits and request a rebind. executeBindings uses masks 0xd and 0xe to
 * decide which LiveData to re-read and re-register and which views to write.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.binding.BindingAdapters;
import callback.ClickHandler;
import app.comicdetail.items.ContentUiModel;
import app.view.ViewExtensionsKt;

import java.util.List;

import jp.melnetor.R;
import jp.melnetor.ui.comic.detail.ComicDetailViewModel;

public final class ComicEpisodesBindingImpl extends ComicEpisodesBindingBase implements ClickHandler.Listener {
  public static final SparseIntArray sViewsWithIds;
  static {
    // The toolbar and recycler have ids but no expressions. They take slots 5 and 6 of the seven
    // from mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.episode_recycler_view, 6);
  }
  // dirty flags: 0x1 detail changed, 0x2 episodeListSource changed, 0x4 viewModel set, 0x8 full rebind
  public long dirtyFlags = -1L;
  // views
  @NonNull
  public final TextView nextReleaseText;
  /**
   * Calls onClick. It is attached to the sort toggle only during the full-rebind pass.
   */
  public final ClickHandler sortClickListener;

  public ComicEpisodesBindingImpl(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ComicEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots: 0 container, 1 header, 2 all-episodes text, 3 next-release text, 4 sort toggle, 5
    // toolbar, 6 recycler.
    super(bindingComponent, root
        , (TextView) bindings[2]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[4]
        , (MaterialToolbar) bindings[5]
        );
    this.allEpisodesText.setTag(null);
    this.episodesContainer.setTag(null);
    this.headerLayout.setTag(null);
    this.nextReleaseText = (TextView) bindings[3];
    this.nextReleaseText.setTag(null);
    this.sortToggleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    sortClickListener = new ClickHandler(this);
    // invalidateAll() sets the full-rebind bit 0x8, so the first executeBindings() pass binds every view.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. Every mask used in executeBindings() (0xf, 0xd, 0xe, 0x8) contains 0x8,
        // so all branches run.
        dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is viewModel.detail and id 1 is viewModel.episodeListSource, matching the
    // updateLiveDataRegistration calls. Each sets its own dirty bit, so only the affected text is
    // recomputed.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelDetail((LiveData) object, fieldId);
        case 1 :
            return onChangeViewModelEpisodeListSource((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDetail(LiveData ViewModelDetail, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEpisodeListSource(LiveData ViewModelEpisodeListSource, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(ComicDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    // Bit 0x4 is set under the lock, and both the 0xd and 0xe branches of executeBindings() include it, so both
    // LiveData are reread.
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(25);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copy and clear under the lock, so bits set while this pass runs trigger another pass
        // instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ComicDetailViewModel viewModel = this.viewModel;
    int nextReleaseVisibility = 0;
    String nextReleaseString;
    String allEpisodesString;

    if ((dirtyFlags & 0xfL) != 0) {
        // Mask 0xd means a detail change, a model set or a full rebind. Mask 0xe means an
        // episode-list change, a model set or a full rebind. So a list-only change skips the
        // detail work, and the reverse also holds.
        long detailFlags = dirtyFlags & 0xdL;
        if (detailFlags != 0) {
            LiveData viewModelDetail;
            if (viewModel != null) {
                viewModelDetail = viewModel.detail;
            } else {
                viewModelDetail = null;
            }
            // Re-registers field 0 on the current detail LiveData, or releases the registration
            // when that LiveData is null.
            updateLiveDataRegistration(0, viewModelDetail);
            ContentUiModel viewModelDetailValue;
            if (viewModelDetail != null) {
                viewModelDetailValue = (ContentUiModel) viewModelDetail.getValue();
            } else {
                viewModelDetailValue = null;
            }
            String viewModelDetailValueNextReleaseDateText;
            if (viewModelDetailValue != null) {
                viewModelDetailValueNextReleaseDateText = viewModelDetailValue.nextReleaseDateText;
            } else {
                viewModelDetailValueNextReleaseDateText = null;
            }
            // The string is formatted even when the date text is null, but the view is then set to
            // GONE. Example: a present date text gives VISIBLE and local bit 0x20. A null one
            // gives GONE and 0x10.
            nextReleaseString = nextReleaseText.getResources().getString(
                R.string.next_release_at, viewModelDetailValueNextReleaseDateText);
            boolean hasNextRelease = viewModelDetailValueNextReleaseDateText != null;
            dirtyFlags |= hasNextRelease ? 0x20L : 0x10L;
            nextReleaseVisibility = hasNextRelease ? View.VISIBLE : View.GONE;
        } else {
            nextReleaseVisibility = 0;
            nextReleaseString = null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData viewModelEpisodeListSource;
            if (viewModel != null) {
                viewModelEpisodeListSource = viewModel.episodeListSource;
            } else {
                viewModelEpisodeListSource = null;
            }
            updateLiveDataRegistration(1, viewModelEpisodeListSource);
            List viewModelEpisodeListSourceValue;
            if (viewModelEpisodeListSource != null) {
                viewModelEpisodeListSourceValue = (List) viewModelEpisodeListSource.getValue();
            } else {
                viewModelEpisodeListSourceValue = null;
            }
            // A null list counts as 0 episodes. Example: 12 episodes formats all_episodes with the
            // boxed value 12.
            int viewModelEpisodeListSourceValueSize = viewModelEpisodeListSourceValue != null ? viewModelEpisodeListSourceValue.size() : 0;
            allEpisodesString = allEpisodesText.getResources().getString(
                R.string.all_episodes, Integer.valueOf(viewModelEpisodeListSourceValueSize));
        } else {
            allEpisodesString = null;
        }
    } else {
        nextReleaseString = null;
        allEpisodesString = null;
    }
    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.setTextIfChanged(this.allEpisodesText, allEpisodesString);
    }
    // Only a full rebind sets the header elevation and the sort click listener, so they are
    // installed once after invalidateAll.
    if ((dirtyFlags & 0x8L) != 0) {
        ViewExtensionsKt.applyElevation(this.headerLayout, this.headerLayout.getResources().getDimension(R.dimen.elevation_default_app_bar));
        this.sortToggleText.setOnClickListener(this.sortClickListener);
    }
    // Writes the next-release text and its visibility together, so both always come from the same
    // detail value.
    if ((dirtyFlags & 0xdL) != 0) {
        BindingAdapters.setTextIfChanged(this.nextReleaseText, nextReleaseString);
        this.nextReleaseText.setVisibility(nextReleaseVisibility);
    }
  }

  @Override
  public final void onClick(int sourceId) {
        // localize variables for thread safety
        ComicDetailViewModel vm = viewModel;
        // toggles the episode order between ascending and descending
        if (vm != null) {
            // ASC becomes DESC. DESC, or any other value including null, becomes ASC. With no view
            // model, the click does nothing.
            ComicDetailViewModel.SortOrder current = vm.sortOrder.getValue();
            ComicDetailViewModel.SortOrder ascending = ComicDetailViewModel.SortOrder.ASC;
            vm.sortOrder.setValue(current == ascending ? ComicDetailViewModel.SortOrder.DESC : ascending);
        }
  }
}
