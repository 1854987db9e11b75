/*
 * Binds the comic detail screen to ComicDetailViewModel. The read-history episode fills the title
 * and subtitle texts, the subtitle status drawable and the footer's hidden state, and the action
 * button opens that episode. Setters and the LiveData callback only set dirty bits under the
 * object lock and request a rebind. executeBindings snapshots the bits, re-registers the
 * readHistoryState observer, writes the views and then runs the included network-state binding,
 * which also receives setLifecycleOwner and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.binding.BindingAdapters;
import callback.ClickHandler;
import app.comic.ui.EpisodeStatusBindings;
import app.comicdetail.items.EpisodeUiModel;
import feature.network.ProgressBinding;
import app.view.ViewExtensionsKt;

import jp.melnetor.R;
import jp.melnetor.data.entity.ComicEpisode;
import jp.melnetor.ui.comic.detail.ComicDetailViewModel;

public final class ComicDetailBindingImpl extends ComicDetailBindingBase implements ClickHandler.Listener {
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
  public static final SparseIntArray sViewsWithIds;
  static {
    String[] lIncludes = {
      "view_network_state"};
    int[] lLayouts = {
              R.layout.view_network_state};
    // Eight slots match the count passed to mapBindings. Slot 0, the root layout, contains the
    // view_network_state include, which becomes slot 5.
    includedLayouts.setIncludes(0, lIncludes, new int[]{5},
        lLayouts);
    // These views have ids but no bound expressions: the toolbar lands in slot 6 and the recycler
    // in slot 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.detail_recycler_view, 7);
  }
  // dirty flags: 0x1 readHistoryState changed, 0x2 viewModel set, 0x4 full rebind
  public long dirtyFlags = -1L;
  // views
  public final ProgressBinding networkStateBinding;
  /**
   * Routes action-button clicks to onClick. It is attached to the button only during the
   * full-rebind pass.
   */
  public final ClickHandler clickHandler;

  public ComicDetailBindingImpl(@NonNull View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
  }
  private ComicDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order from mapBindings: 0 root, 1 footer, 2 subtitle, 3 title, 4 action button, 5
    // included binding, 6 toolbar, 7 recycler.
    super(bindingComponent, root
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[7]
        , (TextView) bindings[2]
        , (MaterialButton) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (MaterialToolbar) bindings[6]
        );
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.networkStateBinding = (ProgressBinding) bindings[5];
    if (this.networkStateBinding != null) {
      setContainedBinding(this.networkStateBinding);
    }
    this.actionButton.setTag(null);
    this.footerLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    clickHandler = new ClickHandler(this);
    // invalidateAll() sets the full-rebind bit 0x4, so the first executeBindings() pass binds every view.
    invalidateAll();
  }

  @Override
  public final void onClick(int sourceId) {
    // opens the episode from the read history
    ComicDetailViewModel vm = viewModel;
    // Each null check makes the click a no-op: with no model, no LiveData or no current episode,
    // nothing opens. Otherwise openEpisode receives the episode's id, and sourceId is not read.
    if (vm != null) {
      LiveData readHistoryState = vm.readHistoryState;
      if (readHistoryState != null) {
        EpisodeUiModel episode = (EpisodeUiModel) readHistoryState.getValue();
        if (episode != null) {
          vm.openEpisode(episode.id);
        }
      }
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the included network-state binding also counts, so this reports true even
    // when its own flags are clear.
    if (networkStateBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x4 alone makes executeBindings() take every branch, because each mask
        // used there (0x7, 0x6, 0x4) includes it.
        dirtyFlags = 4;
    }
    // Also invalidates the included binding, so it rebinds fully on its next pass.
    networkStateBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the readHistoryState LiveData registered in executeBindings. A change there
    // sets bit 0x1, and returning true makes the framework request a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelReadHistoryState((LiveData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelReadHistoryState(LiveData ViewModelReadHistoryState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding's LiveData observation follows the same lifecycle owner.
    networkStateBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void setViewModel(ComicDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    // Bit 0x2 is set under the lock before the calls below, so the next executeBindings() pass rebinds every
    // view that depends on the model.
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(25);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Snapshot and clear under the lock, so bits set while this pass runs cause another pass
        // rather than being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ComicDetailViewModel viewModel = this.viewModel;
    // Mask 0x7 covers a history change, a model set and a full rebind. Any of them re-reads the
    // LiveData.
    long readHistoryFlags = dirtyFlags & 0x7L;
    EpisodeUiModel viewModelReadHistoryStateEpisode;
    String viewModelReadHistoryStateEpisodeFormattedTitle;
    String viewModelReadHistoryStateEpisodeTitle;
    boolean hasEpisode;
    boolean noEpisode;

    if (readHistoryFlags != 0L) {
        LiveData viewModelReadHistoryState;
        if (viewModel != null) {
            viewModelReadHistoryState = viewModel.readHistoryState;
        } else {
            viewModelReadHistoryState = null;
        }
        // Re-registers local field 0 on the current LiveData, or drops the registration when the
        // model or LiveData is null, so later changes arrive through onFieldChange.
        updateLiveDataRegistration(0, viewModelReadHistoryState);
        if (viewModelReadHistoryState != null) {
            viewModelReadHistoryStateEpisode = (EpisodeUiModel) viewModelReadHistoryState.getValue();
        } else {
            viewModelReadHistoryStateEpisode = null;
        }
        if (viewModelReadHistoryStateEpisode != null) {
            viewModelReadHistoryStateEpisodeFormattedTitle = viewModelReadHistoryStateEpisode.shortTitle;
            viewModelReadHistoryStateEpisodeTitle = viewModelReadHistoryStateEpisode.title;
        } else {
            viewModelReadHistoryStateEpisodeFormattedTitle = null;
            viewModelReadHistoryStateEpisodeTitle = null;
        }
        noEpisode = viewModelReadHistoryStateEpisode == null;
        hasEpisode = viewModelReadHistoryStateEpisode != null;
        // Bits 0x10 and 0x40 (episode present) or 0x8 and 0x20 (absent) are set only in this local
        // copy and select which fields are read below. Example: with an episode, the local flags
        // gain 0x50, so rental and purchased come from it. Without one, they gain 0x28, and rental
        // and purchased stay null and false.
        if (hasEpisode) {
            dirtyFlags |= 0x10L | 0x40L;
        } else {
            dirtyFlags |= 0x8L | 0x20L;
        }
    } else {
        noEpisode = false;
        viewModelReadHistoryStateEpisodeTitle = null;
        viewModelReadHistoryStateEpisodeFormattedTitle = null;
        viewModelReadHistoryStateEpisode = null;
        hasEpisode = false;
    }
    ComicEpisode.EpisodeRental rental = (dirtyFlags & 0x40L) != 0L && viewModelReadHistoryStateEpisode != null
        ? viewModelReadHistoryStateEpisode.readingType : null;
    boolean purchased = (dirtyFlags & 0x10L) != 0L && viewModelReadHistoryStateEpisode != null
        ? viewModelReadHistoryStateEpisode.purchased : false;
    // This equals readHistoryFlags, because the bits added above all lie outside 0x7.
    long bindFlags = dirtyFlags & 0x7L;
    ComicEpisode.EpisodeRental episodeRental;
    boolean viewModelReadHistoryStateEpisodePurchased;
    if (bindFlags != 0L) {
        episodeRental = hasEpisode ? rental : null;
        viewModelReadHistoryStateEpisodePurchased = hasEpisode ? purchased : false;
    } else {
        viewModelReadHistoryStateEpisodePurchased = false;
        episodeRental = null;
    }
    if (bindFlags != 0L) {
        BindingAdapters.setTextIfChanged(this.titleText, viewModelReadHistoryStateEpisodeTitle);
        BindingAdapters.setTextIfChanged(this.subtitleText, viewModelReadHistoryStateEpisodeFormattedTitle);
        EpisodeStatusBindings.setStatusDrawable(this.subtitleText, episodeRental, viewModelReadHistoryStateEpisodePurchased, true);
        // setHidden receives noEpisode, which is true when no episode was found, including when
        // the model is null.
        ViewExtensionsKt.setHidden(this.footerLayout, noEpisode);
    }
    // Only a full rebind (0x4) sets loading, the click listener and the footer elevation. These
    // run once after invalidateAll rather than on every data change.
    if ((dirtyFlags & 0x4L) != 0L) {
        this.networkStateBinding.setLoading(Boolean.TRUE);
        ViewExtensionsKt.setClickListener(this.actionButton, this.clickHandler);
        ViewExtensionsKt.applyElevation(this.footerLayout, this.footerLayout.getResources().getDimension(R.dimen.comic_detail_footer_elevation));
    }
    // Mask 0x6 means a model set or a full rebind pushes the model into the included binding. A
    // history-only change does not.
    if ((dirtyFlags & 0x6L) != 0L) {
        this.networkStateBinding.setViewModel(viewModel);
    }
    // Runs the included binding's pending bindings right after this binding's own, on every pass.
    executeBindingsOn(this.networkStateBinding);
  }
}
