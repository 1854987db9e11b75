/*
 * Binds the comic top layout to a ComicTopViewModel and a search state. It drives three things:
 * the swipe refresh indicator, from the LiveData returned by getReady(); the search button's
 * visibility, from visibleDistinct and the search state's loading; and the model handed to the
 * included network-state binding. Setters and LiveData callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings() then takes and clears those bits and redoes only the parts
 * whose masks they hit. LiveData is observed through slots 0 to 2, and each is re-registered
 * whenever its value is read again. The overrides below forward to the included binding so that
 * both stay in step.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.ComicTopEventHandler;

import com.google.android.material.appbar.MaterialToolbar;

import app.comic.search.ComicTopSearchViewModel;

import jp.melnetor.R;
import jp.melnetor.ui.comic.top.ComicTopViewModel;

import feature.network.ProgressBinding;

import app.reward.ObservableAdState;

import ui.search.BaseSearchViewModel;

import app.view.ViewExtensionsKt;

@SuppressWarnings("unchecked")
public final class FragmentComicTopBindingImpl extends FragmentComicTopBinding implements ComicTopEventHandler.RefreshListener {

    /**
     * There are eight binding slots. Slots 0 to 4 hold the views cast in the constructor, slot 5
     * holds the included binding, and slots 6 and 7 hold views found by id through sViewsWithIds.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray sViewsWithIds;
    static {
        String[] includedLayouts = {"view_network_state"};
        // The view in slot 2 (networkContainer) includes view_network_state, and that layout's
        // binding is stored in slot 5.
        sIncludes.setIncludes(2, includedLayouts, new int[]{5}, new int[]{R.layout.view_network_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.search_result_fragment_container_view, 7);
    }
    /**
     * Bits: 0x1 visibleDistinct, 0x2 isRefreshing and 0x4 loading changed; 0x8 uiState set; 0x10
     * viewModel set; 0x20 first pass. Starting at -1 sets all of them until invalidateAll() overwrites it.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout networkContainer;
    /**
     * invalidateAll(), hasPendingBindings(), setLifecycleOwner() and executeBindings() all forward
     * to this binding, so its state follows this one.
     */
    public final ProgressBinding networkStateBinding;
    /**
     * Built once from this binding. It is installed on swipeRefresh only in a first pass after
     * invalidateAll().
     */
    public final ComicTopEventHandler refreshListener;

    public FragmentComicTopBindingImpl(@NonNull final View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // mapBindings() fills an array of 8 from the root using sIncludes and sViewsWithIds, and
        // the private constructor then reads that array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass.
    private FragmentComicTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root
            , (CoordinatorLayout) bindings[0]
            , (ImageButton) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            , (MaterialToolbar) bindings[6]
        );
        final FragmentContainerView searchResultContainer = (FragmentContainerView) bindings[7];
        this.rootLayout.setTag(null);
        this.searchButton.setTag(null);
        this.networkContainer = (FrameLayout) bindings[2];
        this.networkContainer.setTag(null);
        this.networkStateBinding = (ProgressBinding) bindings[5];
        if (this.networkStateBinding != null) {
            // Sets this binding as the container of the included one, so the included binding's
            // rebind requests go through this binding.
            setContainedBinding(this.networkStateBinding);
        }
        this.comicList.setTag(null);
        this.swipeRefresh.setTag(null);
        // Lets lookups such as DataBindingUtil.getBinding() find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        this.refreshListener = new ComicTopEventHandler(this);
        // Runs last because invalidateAll() dereferences networkStateBinding, which must already be assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. Every mask tested in executeBindings() contains 0x20, so the next
                // pass redoes all bindings.
                dirtyFlags = 0b100000;
        }
        // The included binding also redoes all of its bindings. requestRebind() then schedules one
        // pass, which reaches the included binding through executeBindingsOn().
        networkStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit is set here or if the included binding has work of its
            // own.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (networkStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so the LiveData it observes follows the same
        // lifecycle.
        networkStateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // Case numbers are the slot numbers passed to t() in executeBindings(). Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibleDistinct((LiveData<Boolean>) data, fieldId);
            case 1 :
                return onChangeViewModelIsRefreshing((LiveData<Boolean>) data, fieldId);
            case 2 :
                return onChangeUiStateLoading((LiveData<Boolean>) data, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. Returning true lets the base class request a rebind; any other
     * fieldId returns false and leaves dirtyFlags unchanged.
     */
    private boolean onChangeViewModelVisibleDistinct(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls in masks 0x3f and 0x32 but not in 0x3d. A change here therefore redoes only
     * the refresh indicator and does not read visibleDistinct again.
     */
    private boolean onChangeViewModelIsRefreshing(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0b10;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls in mask 0x3d. A loading change reads visibleDistinct again and resets the
     * search button, but it leaves the refresh indicator alone.
     */
    private boolean onChangeUiStateLoading(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0b100;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 appears only in mask 0x3d, so a new uiState redoes the search button's visibility
     * alone. requestRebind() schedules the pass after observers are notified.
     */
    @Override
    public final void setUiState(ComicTopSearchViewModel UiState) {
        this.uiState = UiState;
        synchronized(this) {
            dirtyFlags |= 0b1000;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears in masks 0x3d, 0x32 and 0x30. A new viewModel therefore redoes the search
     * button and the refresh indicator, and it is also passed to the included binding.
     */
    @Override
    public final void setViewModel(ComicTopViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0b10000;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A flag set by another thread during
        // this pass is then kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseSearchViewModel UiState = this.uiState;
        ComicTopViewModel ViewModel = this.viewModel;

        int viewModelIsRefreshingAndroidDatabindingAttrColorPrimaryColorPrimaryView = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue;
        boolean viewModelIsRefreshingGetValue;

        // Mask 0x3f covers bits 0x1 to 0x20, so any setter, LiveData change or invalidateAll()
        // enters this block. Otherwise both booleans stay false.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Mask 0x3d is every bit except 0x2, so a change in isRefreshing alone does not
                // read visibleDistinct again.
                if ((dirtyFlags & 0x3dL) != 0) {
                    LiveData viewModelVisibleDistinct = null;
                    if (ViewModel != null) {
                        // read ViewModel.visibleDistinct
                        viewModelVisibleDistinct = ViewModel.visibleDistinct;
                    }
                    // Moves the slot 0 observer to the current LiveData, or clears it when that is
                    // null, so later changes reach onFieldChange() as slot 0.
                    updateLiveDataRegistration(0, viewModelVisibleDistinct);

                    // safeUnbox turns a null model, a null LiveData or a null value into false.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue = ViewDataBinding.safeUnbox(
                            viewModelVisibleDistinct != null ? (Boolean) viewModelVisibleDistinct.getValue() : null);

                    // Bits 0x80 and 0x40 exist only in this local copy. Bit 0x80 records that
                    // visibleDistinct is true and decides whether uiState.loading is read below.
                    if (((dirtyFlags & 0x3dL) != 0)) {
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                } else {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue = false;
                }
                // Mask 0x32 covers an isRefreshing change, a new viewModel or a first pass. The
                // value comes from the model's getReady() LiveData and is observed in slot 1.
                if ((dirtyFlags & 0x32L) != 0) {
                    LiveData viewModelIsRefreshing = null;
                    if (ViewModel != null) {
                        // read ViewModel.isRefreshing
                        viewModelIsRefreshing = ViewModel.getReady();
                    }
                    updateLiveDataRegistration(1, viewModelIsRefreshing);

                    viewModelIsRefreshingGetValue = ViewDataBinding.safeUnbox(
                            viewModelIsRefreshing != null ? (Boolean) viewModelIsRefreshing.getValue() : null);
                } else {
                    viewModelIsRefreshingGetValue = false;
                }
        } else {
            viewModelIsRefreshingGetValue = false;
            androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue = false;
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Only the first-pass branch that colors swipeRefresh needs this attribute id. In
            // other passes the variable stays 0 and is not read.
            viewModelIsRefreshingAndroidDatabindingAttrColorPrimaryColorPrimaryView = R.attr.colorPrimary;
        }

        // the search button is only shown while the list is visible and the search is not loading
        boolean androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue;
        // Example: visibleDistinct true and loading false set 0x80, the read below gives !false =
        // true, and the button is shown. With visibleDistinct false, loading is not read and slot
        // 2 is not re-registered, so the value stays false and the button is hidden.
        if ((dirtyFlags & 0x80L) != 0) {
                LiveData uiStateLoading = null;
                if (UiState != null) {
                    // read UiState.loading
                    uiStateLoading = UiState.loading;
                }
                updateLiveDataRegistration(2, uiStateLoading);

                androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue = !ViewDataBinding.safeUnbox(
                        uiStateLoading != null ? (Boolean) uiStateLoading.getValue() : null);
        } else {
            androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue = false;
        }
        if ((dirtyFlags & 0x3dL) == 0 || !androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleDistinctGetValue) {
            androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue = false;
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            ViewExtensionsKt.setVisible(this.searchButton, androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Mask 0x30 means a new viewModel or a first pass. The included binding gets the same
            // model, and its own bindings run at the end of this pass.
            this.networkStateBinding.setViewModel(ViewModel);
        }
        // Fixed size, color scheme and refresh listener are set only on the first pass after invalidateAll().
        if ((dirtyFlags & 0x20L) != 0) {
            this.comicList.setHasFixedSize(true);
            ViewExtensionsKt.applyColorSchemeFromAttr(this.swipeRefresh, viewModelIsRefreshingAndroidDatabindingAttrColorPrimaryColorPrimaryView);
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // With no viewModel, or a null value, the value unboxes to false and the refresh
            // indicator is turned off.
            this.swipeRefresh.setRefreshing(viewModelIsRefreshingGetValue);
        }
        // The included binding's pending work runs after this binding's, within the same pass.
        executeBindingsOn(this.networkStateBinding);
    }
}
