/*
 * Declares the abstract binding for the lead banner layout, which holds one image view plus the
 * model and view model variables that the concrete binding reads. The static bind call attaches
 * such a binding to an already inflated fragment_comic_viewer_announce view.
 */
package ui.viewer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import wi.EpisodeDetailCallback;
import wi.LeadLinkModel;

public abstract class ViewerLeadBannerBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ImageView bannerImage;

  /**
   * Holds the banner's tap handler; setModel stores its LeadLinkModel argument here.
   */
  public EpisodeDetailCallback mModel;

  public ComicViewerViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public ViewerLeadBannerBindingBase(final Object _bindingComponent, final View _root,
      final ImageView bannerImage) {
    // There is one observable slot, which the concrete binding uses for the episode detail
    // LiveData.
    super(_bindingComponent, _root, 1);
    this.bannerImage = bannerImage;
  }

  public abstract void setModel(final LeadLinkModel model);

  public abstract void setViewModel(final ComicViewerViewModel viewModel);

  /** Binds a view inflated from {@code fragment_comic_viewer_announce}. */
  public static ViewerLeadBannerBindingBase bind(View view) {
    return (ViewerLeadBannerBindingBase) bind((Object) null, view, jp.melnetor.R.layout.fragment_comic_viewer_announce);
  }
}
