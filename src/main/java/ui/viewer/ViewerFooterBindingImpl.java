/*
 * Connects the comic viewer footer and toolbar to ComicViewerViewModel LiveData, and turns taps
 * into view model or activity calls. Setters and LiveData callbacks only set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, re-reads and re-registers each LiveData whose group
 * mask is hit, derives values and writes only the views whose masks are dirty. The ten observed
 * LiveData use slots 0 to 9 and bits 0x1 to 0x200; the activity uses 0x400, the view model 0x800
 * and a full invalidation 0x1000. Higher bits are set locally during a pass to record which branch
 * of a condition was taken.
 */
package ui.viewer;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import jp.melnetor.R;
import jp.melnetor.data.entity.ComicEpisode;
import jp.melnetor.data.entity.ComicEpisodeDetail;
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel;
import app.view.ViewExtensionsKt;
import app.reward.CountFormatter;
import app.binding.BindingAdapters;
import vi.ClickListener;

public final class ViewerFooterBindingImpl extends ViewerFooterBindingBase implements ClickListener.ClickHandler {
  /**
   * Lists views that have ids but no binding expression, so that mapBindings places them in slots
   * 10 and 11 of the twelve-slot array. They become seekBarParent and pageBalloonLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.seek_bar_parent, 10);
    sViewsWithIds.put(R.id.page_balloon_layout, 11);
  }

  // views
  @NonNull
  public final FrameLayout mboundView9;

  /**
   * The numbers in the listener names differ from the source ids they pass to onClick. mCallback2
   * uses id 2 (previous button), mCallback3 uses id 4 (episode button), mCallback4 uses id 1
   * (toolbar navigation) and mCallback5 uses id 3 (next button).
   */
  public final ClickListener mCallback3;

  public final ClickListener mCallback4;

  public final ClickListener mCallback2;

  public final ClickListener mCallback5;

  // property field change flag
  public long mDirtyFlags = -1L;

  public ViewerFooterBindingImpl(@NonNull final View _root, final DataBindingComponent _bindingComponent) {
    // mapBindings fills twelve slots. Slots 0 to 9 hold views found by their binding tags, and
    // slots 10 and 11 hold the ids listed in sViewsWithIds.
    this(_root, _bindingComponent, ViewDataBinding.mapBindings(_bindingComponent, _root, 12, null, sViewsWithIds));
  }

  private ViewerFooterBindingImpl(final View _root, final DataBindingComponent _bindingComponent,
      final Object[] bindings) {
    // Slot to view: 1 pager, 2 toolbar, 3 footer layout, 4 seek bar, 5 title text, 6 previous
    // button, 7 next button, 8 episode button, 9 the frame kept as mboundView9, 10 seek bar
    // parent, 11 page balloon layout.
    super(_bindingComponent, _root
        , (MaterialButton) bindings[7]
        , (LinearLayout) bindings[11]
        , (AppCompatSeekBar) bindings[4]
        , (TextView) bindings[5]
        , (MaterialButton) bindings[6]
        , (FrameLayout) bindings[10]
        , (MaterialToolbar) bindings[2]
        , (MaterialButton) bindings[8]
        , (ConstraintLayout) bindings[3]
        , (ViewPager2) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView9 = (FrameLayout) bindings[9];
    this.mboundView9.setTag(null);
    this.nextButton.setTag(null);
    this.seekBar.setTag(null);
    this.titleText.setTag(null);
    this.previousButton.setTag(null);
    this.toolbar.setTag(null);
    this.episodeButton.setTag(null);
    this.viewerFooterLayout.setTag(null);
    this.pager.setTag(null);
    // Tagging the root with this binding lets the data binding library find this instance from the
    // view. The setTag(null) calls above clear the tags that were used only for mapping.
    _root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback3 = new ClickListener(this, 4);
    mCallback2 = new ClickListener(this, 2);
    mCallback4 = new ClickListener(this, 1);
    mCallback5 = new ClickListener(this, 3);
    // invalidateAll must run after the four listeners exist, because the pass it schedules
    // installs them on the buttons and the toolbar.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Every group mask tested in executeBindings contains 0x1000. This single bit therefore
      // recomputes every value and also triggers the listener and elevation setup.
      mDirtyFlags = 0x1000L;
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
  public final void setViewModel(final ComicViewerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x800 is also in every group mask, so a new view model causes all of its LiveData to be
      // re-read and re-registered.
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void setActivity(final Activity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // No mask tested in executeBindings contains 0x400, so the pass this schedules updates no
      // view. The activity is read only when the toolbar navigation is clicked.
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case matches the slot used by updateLiveDataRegistration in executeBindings. Slot 1 is
    // the busy flag and slot 2 the published flag, so the case order differs from the order of the
    // handlers below.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPageTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelBusyFlagLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelPublishedEpisodeDetail((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelPrevEnabledLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelPageCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 5 :
        return onChangeViewModelCurrentPageLive((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 6 :
        return onChangeViewModelDialogShownLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 7 :
        return onChangeViewModelEpisodeDetail((androidx.lifecycle.LiveData<jp.melnetor.data.entity.ComicEpisodeDetail>) object, fieldId);
      case 8 :
        return onChangeViewModelNextEnabledLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 9 :
        return onChangeViewModelToggleFlagLive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPageTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
    // Each handler sets only its own bit, and only for fieldId 0. Any other id returns false and
    // requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPublishedEpisodeDetail(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPublishedEpisodeDetail, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrevEnabledLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPrevEnabledLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPageCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPageCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCurrentPageLive(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCurrentPageLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDialogShownLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDialogShownLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEpisodeDetail(androidx.lifecycle.LiveData<jp.melnetor.data.entity.ComicEpisodeDetail> ViewModelEpisodeDetail, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelNextEnabledLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNextEnabledLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelToggleFlagLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelToggleFlagLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelBusyFlagLive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBusyFlagLive, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // The busy flag uses bit 0x2, between the page title's 0x1 and the published flag's 0x4,
          // matching its slot 1.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step lets changes that arrive mid-pass set
      // fresh bits and schedule another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ComicViewerViewModel viewModel = mViewModel;
    String viewModelPageTitleGetValue;
    boolean viewModelPublishedEpisodeDetailGetValueInverse;
    int viewModelPageCountInt;
    int viewModelCurrentPageLiveGetValueInt;
    boolean viewModelDialogShownLiveGetValueGetValueInverse;
    ComicEpisodeDetail viewModelEpisodeDetailGetValue;
    String viewModelEpisodeDetailEpisodeTitleGetValue;
    int viewModelEpisodeDetailNextEpisodeVisibility;
    int viewModelEpisodeDetailPrevEpisodeVisibility;
    int viewModelEpisodeDetailPresent;
    ViewPager2.OnPageChangeCallback viewModelPageChangeCallback;
    boolean viewModelPrevEnabledLiveGetValueGetValueInverse;
    boolean viewModelNextEnabledLiveGetValueInverse;

    // 0x1bff covers every input bit except the activity's 0x400. When none of them is set, the
    // else branch gives each value a default and none of the view setters below runs.
    if ((dirtyFlags & 0x1bffL) != 0) {

        if ((dirtyFlags & 0x1801L) != 0) {
                LiveData viewModelPageTitle;
                if (viewModel != null) {
                    // read viewModel.pageTitle
                    viewModelPageTitle = viewModel.pageTitle;
                } else {
                    viewModelPageTitle = null;
                }
                // Registering in slot 0 keeps one observer on the current view model's title
                // LiveData, and drops it when the view model is null.
                updateLiveDataRegistration(0, viewModelPageTitle);

                if (viewModelPageTitle != null) {
                    // read viewModel.pageTitle.getValue()
                    viewModelPageTitleGetValue = (String) viewModelPageTitle.getValue();
                } else {
                    viewModelPageTitleGetValue = null;
                }
        } else {
                viewModelPageTitleGetValue = null;
        }
        // The callback is read only for a full pass or a new view model, the same two cases in
        // which the pager registration below is refreshed.
        if ((dirtyFlags & 0x1800L) != 0 && viewModel != null) {
                // read viewModel.pageChangeCallback
                viewModelPageChangeCallback = viewModel.pageChangeCallback;
        } else {
                viewModelPageChangeCallback = null;
        }
        // 0x1a06 gathers everything that depends on the published flag: the flag itself (0x4), the
        // busy flag (0x2), the toggle flag (0x200), the view model and full invalidation.
        if ((dirtyFlags & 0x1a06L) != 0) {
                LiveData viewModelPublishedEpisodeDetail;
                if (viewModel != null) {
                    // read viewModel.publishedEpisodeDetail
                    viewModelPublishedEpisodeDetail = viewModel.publishedEpisodeDetail;
                } else {
                    viewModelPublishedEpisodeDetail = null;
                }
                // The value is registered in slot 2. safeUnbox below turns a null value or a
                // missing LiveData into false.
                updateLiveDataRegistration(2, viewModelPublishedEpisodeDetail);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.publishedEpisodeDetail.getValue())
                viewModelPublishedEpisodeDetailGetValueInverse = ViewDataBinding.safeUnbox(viewModelPublishedEpisodeDetail != null ? (Boolean) viewModelPublishedEpisodeDetail.getValue() : null);
                // Records which branch the next button takes: 0x4000 when published is true,
                // 0x2000 when it is false. Only the 0x2000 branch reads the busy flag below.
                if ((dirtyFlags & 0x1806L) != 0) {
                    if (viewModelPublishedEpisodeDetailGetValueInverse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Likewise for the previous button: 0x100000 when published is true, 0x80000 when
                // it is false. Only the 0x80000 branch reads the toggle flag below.
                if ((dirtyFlags & 0x1a04L) != 0) {
                    if (viewModelPublishedEpisodeDetailGetValueInverse) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
        } else {
                viewModelPublishedEpisodeDetailGetValueInverse = false;
        }
        if ((dirtyFlags & 0x1808L) != 0) {
                LiveData viewModelPrevEnabledLive;
                if (viewModel != null) {
                    // read viewModel.prevEnabledLive
                    viewModelPrevEnabledLive = viewModel.prevEnabledLive;
                } else {
                    viewModelPrevEnabledLive = null;
                }
                // The double unbox below yields true when prevEnabledLive holds false or null, and
                // that value later hides the whole footer layout.
                updateLiveDataRegistration(3, viewModelPrevEnabledLive);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.prevEnabledLive.getValue())
                viewModelPrevEnabledLiveGetValueGetValueInverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelPrevEnabledLive != null ? (Boolean) viewModelPrevEnabledLive.getValue() : null));
        } else {
                viewModelPrevEnabledLiveGetValueGetValueInverse = false;
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                LiveData viewModelPageCount;
                if (viewModel != null) {
                    // read viewModel.pageCount
                    viewModelPageCount = viewModel.pageCount;
                } else {
                    viewModelPageCount = null;
                }
                updateLiveDataRegistration(4, viewModelPageCount);

                Integer viewModelPageCountGetValue;
                if (viewModelPageCount != null) {
                    // read viewModel.pageCount.getValue()
                    viewModelPageCountGetValue = (Integer) viewModelPageCount.getValue();
                } else {
                    viewModelPageCountGetValue = null;
                }

                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pageCount.getValue())) - (1)
                Integer viewModelPageCountGetValueIntMinusOne = (viewModelPageCountGetValue == null ? 0 : viewModelPageCountGetValue.intValue()) - 1;
                if (viewModelPageCountGetValueIntMinusOne != null) {
                    viewModelPageCountInt = viewModelPageCountGetValueIntMinusOne;
                } else {
                    viewModelPageCountInt = 0;
                }
        } else {
                viewModelPageCountInt = 0;
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                LiveData viewModelCurrentPageLive;
                if (viewModel != null) {
                    // read viewModel.currentPageLive
                    viewModelCurrentPageLive = viewModel.currentPageLive;
                } else {
                    viewModelCurrentPageLive = null;
                }
                updateLiveDataRegistration(5, viewModelCurrentPageLive);

                Integer viewModelCurrentPageLiveGetValue;
                if (viewModelCurrentPageLive != null) {
                    // read viewModel.currentPageLive.getValue()
                    viewModelCurrentPageLiveGetValue = (Integer) viewModelCurrentPageLive.getValue();
                } else {
                    viewModelCurrentPageLiveGetValue = null;
                }
                // A null current page falls back to 0.
                if (viewModelCurrentPageLiveGetValue != null) {
                    viewModelCurrentPageLiveGetValueInt = viewModelCurrentPageLiveGetValue;
                } else {
                    viewModelCurrentPageLiveGetValueInt = 0;
                }
        } else {
                viewModelCurrentPageLiveGetValueInt = 0;
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                LiveData viewModelDialogShownLive;
                if (viewModel != null) {
                    // read viewModel.dialogShownLive
                    viewModelDialogShownLive = viewModel.dialogShownLive;
                } else {
                    viewModelDialogShownLive = null;
                }
                // The derived value is true when dialogShownLive holds false or null, and it hides
                // the frame in slot 9.
                updateLiveDataRegistration(6, viewModelDialogShownLive);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dialogShownLive.getValue())
                viewModelDialogShownLiveGetValueGetValueInverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelDialogShownLive != null ? (Boolean) viewModelDialogShownLive.getValue() : null));
        } else {
                viewModelDialogShownLiveGetValueGetValueInverse = false;
        }
        long episodeDetailFlags = dirtyFlags & 0x1880L;
        if (episodeDetailFlags != 0) {
                LiveData viewModelEpisodeDetail;
                if (viewModel != null) {
                    // read viewModel.episodeDetail
                    viewModelEpisodeDetail = viewModel.episodeDetail;
                } else {
                    viewModelEpisodeDetail = null;
                }
                updateLiveDataRegistration(7, viewModelEpisodeDetail);

                if (viewModelEpisodeDetail != null) {
                    // read viewModel.episodeDetail.getValue()
                    viewModelEpisodeDetailGetValue = (ComicEpisodeDetail) viewModelEpisodeDetail.getValue();
                } else {
                    viewModelEpisodeDetailGetValue = null;
                }
                ComicEpisode viewModelEpisodeDetailNextEpisode;
                ComicEpisode viewModelEpisodeDetailPrevEpisode;
                if (viewModelEpisodeDetailGetValue != null) {
                    // read viewModel.episodeDetail.getValue().nextEpisode
                    viewModelEpisodeDetailNextEpisode = viewModelEpisodeDetailGetValue.getNextEpisode();
                    // read viewModel.episodeDetail.getValue().prevEpisode
                    viewModelEpisodeDetailPrevEpisode = viewModelEpisodeDetailGetValue.getPrevEpisode();
                    // read viewModel.episodeDetail.getValue().episodeTitle
                    viewModelEpisodeDetailEpisodeTitleGetValue = viewModelEpisodeDetailGetValue.getEpisodeTitle();
                } else {
                    viewModelEpisodeDetailPrevEpisode = null;
                    viewModelEpisodeDetailEpisodeTitleGetValue = null;
                    viewModelEpisodeDetailNextEpisode = null;
                }
                // Whether a detail exists decides bit 0x400000. That bit alone causes the good
                // count to be formatted; without a detail the count text stays null.
                if (viewModelEpisodeDetailGetValue != null) {
                    viewModelEpisodeDetailPresent = 1;
                } else {
                    viewModelEpisodeDetailPresent = 0;
                }
                if (episodeDetailFlags != 0) {
                    if (viewModelEpisodeDetailPresent != 0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                int viewModelEpisodeDetailNextEpisodeJavaLangObjectNull;
                if (viewModelEpisodeDetailNextEpisode != null) {
                    viewModelEpisodeDetailNextEpisodeJavaLangObjectNull = 1;
                } else {
                    viewModelEpisodeDetailNextEpisodeJavaLangObjectNull = 0;
                }
                int viewModelEpisodeDetailPrevEpisodeJavaLangObjectNull;
                // Example: on an episode with a nextEpisode but no prevEpisode, bits 0x10000 and
                // 0x20000 are set. The next button becomes VISIBLE and the previous button
                // INVISIBLE.
                if (viewModelEpisodeDetailPrevEpisode != null) {
                    viewModelEpisodeDetailPrevEpisodeJavaLangObjectNull = 1;
                } else {
                    viewModelEpisodeDetailPrevEpisodeJavaLangObjectNull = 0;
                }
                // These derived bits record which visibility branch was taken for each button. The
                // visibilities themselves are computed just below.
                if ((dirtyFlags & 0x1880L) != 0) {
                    dirtyFlags |= viewModelEpisodeDetailNextEpisodeJavaLangObjectNull != 0 ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x1880L) != 0) {
                    dirtyFlags |= viewModelEpisodeDetailPrevEpisodeJavaLangObjectNull != 0 ? 0x40000L : 0x20000L;
                }

                // read (viewModel.episodeDetail.getValue().nextEpisode) != (null) ? View.VISIBLE : View.INVISIBLE
                viewModelEpisodeDetailNextEpisodeVisibility = viewModelEpisodeDetailNextEpisodeJavaLangObjectNull != 0 ? View.VISIBLE : View.INVISIBLE;
                // read (viewModel.episodeDetail.getValue().prevEpisode) != (null) ? View.VISIBLE : View.INVISIBLE
                if (viewModelEpisodeDetailPrevEpisodeJavaLangObjectNull != 0) {
                    viewModelEpisodeDetailPrevEpisodeVisibility = View.VISIBLE;
                } else {
                    viewModelEpisodeDetailPrevEpisodeVisibility = View.INVISIBLE;
                }
        } else {
                viewModelEpisodeDetailEpisodeTitleGetValue = null;
                viewModelEpisodeDetailGetValue = null;
                viewModelEpisodeDetailNextEpisodeVisibility = 0;
                viewModelEpisodeDetailPrevEpisodeVisibility = 0;
                viewModelEpisodeDetailPresent = 0;
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                LiveData viewModelNextEnabledLive;
                if (viewModel != null) {
                    // read viewModel.nextEnabledLive
                    viewModelNextEnabledLive = viewModel.nextEnabledLive;
                } else {
                    viewModelNextEnabledLive = null;
                }
                // The value read after registration is true when nextEnabledLive holds false or
                // null, and it hides the toolbar.
                updateLiveDataRegistration(8, viewModelNextEnabledLive);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextEnabledLive.getValue())
                viewModelNextEnabledLiveGetValueInverse = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelNextEnabledLive != null ? (Boolean) viewModelNextEnabledLive.getValue() : null));
        } else {
                viewModelNextEnabledLiveGetValueInverse = false;
        }
    } else {
        viewModelEpisodeDetailEpisodeTitleGetValue = null;
        viewModelPageTitleGetValue = null;
        viewModelEpisodeDetailGetValue = null;
        viewModelPageChangeCallback = null;
        viewModelNextEnabledLiveGetValueInverse = false;
        viewModelPrevEnabledLiveGetValueGetValueInverse = false;
        viewModelPageCountInt = 0;
        viewModelCurrentPageLiveGetValueInt = 0;
        viewModelDialogShownLiveGetValueGetValueInverse = false;
        viewModelPublishedEpisodeDetailGetValueInverse = false;
        viewModelEpisodeDetailNextEpisodeVisibility = 0;
        viewModelEpisodeDetailPrevEpisodeVisibility = 0;
        viewModelEpisodeDetailPresent = 0;
    }
    String stringValueOfViewModelEpisodeDetailGoodCount;
    // This runs only when a detail is present, so getGoodCount is read from a non-null object.
    // CountFormatter turns the count into the episode button's text.
    if ((dirtyFlags & 0x400000L) != 0) {
        // read viewModel.episodeDetail.getValue().goodCount formatted
        stringValueOfViewModelEpisodeDetailGoodCount = CountFormatter.INSTANCE.formatCount(viewModelEpisodeDetailGetValue != null ? viewModelEpisodeDetailGetValue.getGoodCount() : 0);
    } else {
        stringValueOfViewModelEpisodeDetailGoodCount = null;
    }
    boolean viewModelBusyFlagLiveGetValueInverse;
    // The busy flag is read only on the unpublished branch of the next button. For example, with
    // published false and busy true, the next button ends up enabled.
    if ((dirtyFlags & 0x2000L) != 0) {
        LiveData viewModelBusyFlagLive;
        if (viewModel != null) {
            // read viewModel.busyFlagLive
            viewModelBusyFlagLive = viewModel.busyFlagLive;
        } else {
            viewModelBusyFlagLive = null;
        }
        updateLiveDataRegistration(1, viewModelBusyFlagLive);

        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.busyFlagLive.getValue())
        viewModelBusyFlagLiveGetValueInverse = ViewDataBinding.safeUnbox(viewModelBusyFlagLive != null ? (Boolean) viewModelBusyFlagLive.getValue() : null);
    } else {
        viewModelBusyFlagLiveGetValueInverse = false;
    }
    boolean uIMutedInverse;
    // The toggle flag in slot 9 is read only on the unpublished branch of the previous button.
    if ((dirtyFlags & 0x80000L) != 0) {
        LiveData viewModelToggleFlagLive;
        if (viewModel != null) {
            // read viewModel.toggleFlagLive
            viewModelToggleFlagLive = viewModel.toggleFlagLive;
        } else {
            viewModelToggleFlagLive = null;
        }
        updateLiveDataRegistration(9, viewModelToggleFlagLive);

        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toggleFlagLive.getValue())
        uIMutedInverse = ViewDataBinding.safeUnbox(viewModelToggleFlagLive != null ? (Boolean) viewModelToggleFlagLive.getValue() : null);
    } else {
        uIMutedInverse = false;
    }
    long nextButtonEnabledFlags = dirtyFlags & 0x1806L;
    // The next button is enabled when published is true, or otherwise when the busy flag is true.
    // Outside this group the value is forced to false and is not applied.
    if (nextButtonEnabledFlags != 0) {
        if (viewModelPublishedEpisodeDetailGetValueInverse) {
            viewModelBusyFlagLiveGetValueInverse = true;
        }
    } else {
        viewModelBusyFlagLiveGetValueInverse = false;
    }
    long previousButtonEnabledFlags = dirtyFlags & 0x1a04L;
    // The previous button follows the same rule with the toggle flag: enabled when published is
    // true, otherwise when the toggle flag is true.
    if (previousButtonEnabledFlags != 0) {
        if (viewModelPublishedEpisodeDetailGetValueInverse) {
            uIMutedInverse = true;
        }
    } else {
        uIMutedInverse = false;
    }
    long episodeDetailFlags = dirtyFlags & 0x1880L;
    // When the detail group did not run, or no detail exists, the episode button receives null as
    // its text.
    if (episodeDetailFlags == 0 || viewModelEpisodeDetailPresent == 0) {
        stringValueOfViewModelEpisodeDetailGoodCount = null;
    }
    // The frame is hidden whenever dialogShownLive does not hold true.
    if ((dirtyFlags & 0x1840L) != 0) {
            ViewExtensionsKt.setHidden(this.mboundView9, viewModelDialogShownLiveGetValueGetValueInverse);
    }
    if (nextButtonEnabledFlags != 0) {
            this.nextButton.setEnabled(viewModelBusyFlagLiveGetValueInverse);
    }
    if (episodeDetailFlags != 0) {
            // Each button's visibility follows the episode it loads on click. INVISIBLE rather than
            // GONE keeps the button's space in the layout.
            this.nextButton.setVisibility(viewModelEpisodeDetailNextEpisodeVisibility);
            this.previousButton.setVisibility(viewModelEpisodeDetailPrevEpisodeVisibility);
            // The toolbar title is the episode title, or null when no detail is loaded.
            this.toolbar.setTitle(viewModelEpisodeDetailEpisodeTitleGetValue);
            BindingAdapters.setTextIfChanged(this.episodeButton, stringValueOfViewModelEpisodeDetailGoodCount);
    }
    // Only a full invalidation installs the click listeners and applies the elevation read from
    // the viewer_footer_elevation dimension. These steps run on the first pass after construction
    // and after any later invalidateAll.
    if ((dirtyFlags & 0x1000L) != 0) {
            ViewExtensionsKt.setClickListener(this.nextButton, mCallback5);
            ViewExtensionsKt.setClickListener(this.previousButton, mCallback2);
            this.toolbar.setNavigationOnClickListener(mCallback4);
            ViewExtensionsKt.setClickListener(this.episodeButton, mCallback3);
            ConstraintLayout pFooterElevation = this.viewerFooterLayout;
            ViewExtensionsKt.applyElevation(pFooterElevation, pFooterElevation.getResources().getDimension(R.dimen.viewer_footer_elevation));
    }
    if ((dirtyFlags & 0x1810L) != 0) {
            // The seek bar maximum is the page count minus one, because progress starts at 0. For
            // example, 12 pages give a maximum of 11, and a null count gives -1.
            this.seekBar.setMax(viewModelPageCountInt);
    }
    if ((dirtyFlags & 0x1820L) != 0) {
            ProgressBar pSeekBarGetProgress = this.seekBar;
            // setProgress is skipped when the seek bar already shows that page, so an unchanged
            // page causes no progress update.
            if (viewModelCurrentPageLiveGetValueInt != pSeekBarGetProgress.getProgress()) {
                pSeekBarGetProgress.setProgress(viewModelCurrentPageLiveGetValueInt);
            }
    }
    if ((dirtyFlags & 0x1801L) != 0) {
            // The title text comes from pageTitle, or is null when the view model or its LiveData
            // is null.
            BindingAdapters.setTextIfChanged(this.titleText, viewModelPageTitleGetValue);
    }
    if (previousButtonEnabledFlags != 0) {
            this.previousButton.setEnabled(uIMutedInverse);
    }
    if ((dirtyFlags & 0x1900L) != 0) {
            // The toolbar is hidden unless nextEnabledLive holds true.
            ViewExtensionsKt.setHidden(this.toolbar, viewModelNextEnabledLiveGetValueInverse);
    }
    // The whole footer layout is hidden unless prevEnabledLive holds true.
    if ((dirtyFlags & 0x1808L) != 0) {
            ViewExtensionsKt.setHidden(this.viewerFooterLayout, viewModelPrevEnabledLiveGetValueGetValueInverse);
    }
    if ((dirtyFlags & 0x1800L) != 0) {
            // The view model's page callback is registered once, whatever the number of passes.
            if (viewModelPageChangeCallback != null) {
                this.pager.unregisterOnPageChangeCallback(viewModelPageChangeCallback);
                this.pager.registerOnPageChangeCallback(viewModelPageChangeCallback);
            }
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId) {
    // Each case reads mActivity or mViewModel at click time, so setters called after the last
    // binding pass still take effect. A null at any step makes the tap do nothing.
    switch(sourceId) {
      case 1: {
        // Activity activity
        android.app.Activity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        // The toolbar navigation finishes the activity only when one has been set.
        if (activityJavaLangObjectNull) {
            activity.finish();
        }
        break;
      }
      case 2: {
        // ComicViewerViewModel viewModel
        jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.episodeDetail
        LiveData viewModelEpisodeDetail = null;
        // viewModel.episodeDetail != null
        boolean viewModelEpisodeDetailJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelEpisodeDetail = viewModel.episodeDetail;

            viewModelEpisodeDetailJavaLangObjectNull = (viewModelEpisodeDetail) != (null);
            if (viewModelEpisodeDetailJavaLangObjectNull) {
                // read viewModel.episodeDetail.getValue()
                jp.melnetor.data.entity.ComicEpisodeDetail viewModelEpisodeDetailGetValue = (ComicEpisodeDetail) viewModelEpisodeDetail.getValue();
                if (viewModelEpisodeDetailGetValue != null) {
                    // The previous button loads prevEpisode, and it is shown only when prevEpisode
                    // is non-null.
                    viewModel.loadEpisode(viewModelEpisodeDetailGetValue.getPrevEpisode());
                }
            }
        }
        break;
      }
      case 3: {
        // ComicViewerViewModel viewModel
        jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.episodeDetail
        LiveData viewModelEpisodeDetail = null;
        // viewModel.episodeDetail != null
        boolean viewModelEpisodeDetailJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelEpisodeDetail = viewModel.episodeDetail;

            viewModelEpisodeDetailJavaLangObjectNull = (viewModelEpisodeDetail) != (null);
            if (viewModelEpisodeDetailJavaLangObjectNull) {
                // read viewModel.episodeDetail.getValue()
                jp.melnetor.data.entity.ComicEpisodeDetail viewModelEpisodeDetailGetValue = (ComicEpisodeDetail) viewModelEpisodeDetail.getValue();
                if (viewModelEpisodeDetailGetValue != null) {
                    // The next button loads nextEpisode, matching its visibility rule.
                    viewModel.loadEpisode(viewModelEpisodeDetailGetValue.getNextEpisode());
                }
            }
        }
        break;
      }
      case 4: {
        // ComicViewerViewModel viewModel
        jp.melnetor.ui.comic.viewer.ComicViewerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.episodeDetail
        LiveData viewModelEpisodeDetail = null;
        // viewModel.episodeDetail != null
        boolean viewModelEpisodeDetailJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelEpisodeDetail = viewModel.episodeDetail;

            viewModelEpisodeDetailJavaLangObjectNull = (viewModelEpisodeDetail) != (null);
            if (viewModelEpisodeDetailJavaLangObjectNull) {
                // read viewModel.episodeDetail.getValue()
                jp.melnetor.data.entity.ComicEpisodeDetail viewModelEpisodeDetailGetValue = (ComicEpisodeDetail) viewModelEpisodeDetail.getValue();
                if (viewModelEpisodeDetailGetValue != null) {
                    // read viewModel.episodeDetail.getValue().id
                    int viewModelEpisodeDetailId = viewModelEpisodeDetailGetValue.getId();

                    // The episode button publishes the current episode's id on pageIndexEvent.
                    // With no loaded detail the tap is ignored.
                    viewModel.pageIndexEvent.setValue(viewModelEpisodeDetailId);
                }
            }
        }
        break;
      }
    }
  }
}
