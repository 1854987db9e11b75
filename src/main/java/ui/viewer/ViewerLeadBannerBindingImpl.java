/*
 * Shows a banner image for the current episode's lead link and forwards banner taps to a callback.
 * executeBindings follows viewModel.episodeDetail to its lead link image URL and loads it into
 * bannerImage, observing the detail LiveData in slot 0. Bit 0x1 marks a changed detail, 0x2 a new
 * model, 0x4 a new view model and 0x8 a full invalidation. The model is read only when the banner
 * is tapped, at which point onClick hands it the current detail.
 */
package ui.viewer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.ImageBindingAdapter;
import jp.melnetor.R;
import jp.melnetor.data.entity.ComicEpisodeDetail;
import jp.melnetor.data.entity.LeadLink;
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import vi.ClickListener;
import wi.EpisodeDetailCallback;
import wi.LeadLinkModel;

public final class ViewerLeadBannerBindingImpl extends ViewerLeadBannerBindingBase implements ClickListener.ClickHandler  {
  // listeners
  public final ClickListener mCallback6;

  // property field change flag
  public long mDirtyFlags = -1L;

  public ViewerLeadBannerBindingImpl(@NonNull final View _root,
      final DataBindingComponent _bindingComponent) {
    // mapBindings returns a single slot, and the view at index 0 becomes bannerImage.
    super(_bindingComponent, _root
        , (ImageView) ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null)[0]
        );
    this.bannerImage.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback6 = new ClickListener(this, 1);
    // invalidateAll runs after mCallback6 exists, because the pass it schedules installs that
    // listener.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x8 is in both masks tested by executeBindings, so a full pass both loads the image and
      // sets the click listener.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setModel(final LeadLinkModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x2 is outside the 0xd mask, so a new model changes no view; onClick reads mModel
      // directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public final void setViewModel(final ComicViewerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is inside the 0xd mask, so a new view model re-registers its episodeDetail LiveData
      // and reloads the image.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelEpisodeDetail((androidx.lifecycle.LiveData<jp.melnetor.data.entity.ComicEpisodeDetail>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelEpisodeDetail(androidx.lifecycle.LiveData<jp.melnetor.data.entity.ComicEpisodeDetail> ViewModelEpisodeDetail, int fieldId) {
    // Only fieldId 0 marks the detail as changed. Any other id requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags under the lock keeps changes made during this pass for the
      // next one.
      mDirtyFlags = 0;
    }
    jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;
    // 0xd is 0x8 | 0x4 | 0x1, meaning full invalidation, a new view model or a changed detail.
    long viewModelEpisodeDetailDirtyFlags = dirtyFlags & 0xdL;
    java.lang.String viewModelEpisodeDetailLeadLinkImageUrl = null;

    if (viewModelEpisodeDetailDirtyFlags != 0) {
                LiveData viewModelEpisodeDetail;
                if (viewModel != null) {
                    // read viewModel.episodeDetail
                    viewModelEpisodeDetail = viewModel.episodeDetail;
                } else {
                    viewModelEpisodeDetail = null;
                }
                // Re-registering slot 0 points the observer at the current view model's detail
                // LiveData, or removes it when there is none.
                updateLiveDataRegistration(0, viewModelEpisodeDetail);

                ComicEpisodeDetail viewModelEpisodeDetailGetValue;
                if (viewModelEpisodeDetail != null) {
                    // read viewModel.episodeDetail.getValue()
                    viewModelEpisodeDetailGetValue = (ComicEpisodeDetail) viewModelEpisodeDetail.getValue();
                } else {
                    viewModelEpisodeDetailGetValue = null;
                }
                LeadLink viewModelEpisodeDetailLeadLink;
                if (viewModelEpisodeDetailGetValue != null) {
                    // read viewModel.episodeDetail.getValue().leadLink
                    viewModelEpisodeDetailLeadLink = viewModelEpisodeDetailGetValue.getLeadLink();
                } else {
                    viewModelEpisodeDetailLeadLink = null;
                }

                // read viewModel.episodeDetail.getValue().leadLink.imageUrl
                if (viewModelEpisodeDetailLeadLink != null) {
                    // The URL stays null when the view model, its LiveData, the detail or the lead
                    // link is missing, and that null is still passed to loadImage below.
                    viewModelEpisodeDetailLeadLinkImageUrl = viewModelEpisodeDetailLeadLink.getImageUrl();
                }
    }
    if ((dirtyFlags & 0x8L) != 0) {
            // The listener is set only on a full invalidation, because it reads its state at tap
            // time.
            this.bannerImage.setOnClickListener(mCallback6);
    }
    if (viewModelEpisodeDetailDirtyFlags != 0) {
            ImageBindingAdapter.loadImage(this.bannerImage, viewModelEpisodeDetailLeadLinkImageUrl, 0, 0, false, 0, 0);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId) {
    // handler
    wi.EpisodeDetailCallback handler = mModel;
    // viewModel
    jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;

    // Both the handler and the view model must be set; otherwise the tap is ignored.
    if ((handler) != (null) && (viewModel) != (null)) {
        // viewModel.episodeDetail
        LiveData viewModelEpisodeDetail = viewModel.episodeDetail;

        // The current detail is passed on as it is, so the handler may receive null when no detail
        // has been loaded.
        if ((viewModelEpisodeDetail) != (null)) {
            // read viewModel.episodeDetail.getValue()
            handler.onEpisodeDetail((ComicEpisodeDetail) viewModelEpisodeDetail.getValue());
        }
    }
  }
}
