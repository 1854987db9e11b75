/*
 * Puts the results list into search mode from the search state's loading LiveData, and attaches a
 * load-more listener to the list. setUiState() and loading changes set bits in dirtyFlags and
 * request a rebind. executeBindings() takes and clears the bits, registers slot 0 on the current
 * loading LiveData, and applies the unboxed value. The listener is attached only on a pass that
 * follows invalidateAll().
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.SearchModeHandler;

import app.comic.search.ComicTopSearchViewModel;

import jp.melnetor.R;
import jp.melnetor.ui.search.SearchResultRecyclerView;

import app.paging.RecyclerLoadMore;

import ui.search.BaseSearchViewModel;

@SuppressWarnings("unchecked")
public final class FragmentSearchResultBindingImpl extends FragmentSearchResultBinding implements SearchModeHandler.SearchModeListener {

    /**
     * Bits: 0x1 loading changed, 0x2 uiState set, 0x4 first pass from invalidateAll().
     */
    public long dirtyFlags = -1L;
    public final SearchModeHandler searchModeListener;
    /**
     * There are no includes and no views found by id. mapBindings() returns one slot, and its
     * element 0 is cast to the results list.
     */
    public FragmentSearchResultBindingImpl(@NonNull final View root, androidx.databinding.DataBindingComponent bindingComponent) {
            super(bindingComponent, root
            ,(SearchResultRecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.searchResults.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The handler is built from this binding and attached to the list only in a first pass.
        this.searchModeListener = new SearchModeHandler(this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only this bit leads to attaching the load-more listener, so each call to invalidateAll()
                // attaches it again in the next pass.
                dirtyFlags = 0b100L;
        }
        requestRebind();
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
    public final boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiStateLoading((LiveData<Boolean>) data, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which lies in mask 0x7, so a loading change applies the search
     * mode again. Returning true lets the base class request a rebind.
     */
    private boolean onChangeUiStateLoading(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0b1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass read loading from the new model and move the slot 0 registration
     * onto it.
     */
    @Override
    public final void setUiState(ComicTopSearchViewModel UiState) {
        this.uiState = UiState;
        synchronized(this) {
            dirtyFlags |= 0b10;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseSearchViewModel UiState = this.uiState;

        boolean androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue = false;

        // Example: after setUiState() with loading true, the flags are 0x2. Slot 0 is
        // re-registered, the value unboxes to true, and setSearchMode(true) runs; bit 0x4 is
        // clear, so the listener is not attached again. A null uiState gives false.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData uiStateLoading = null;
                if (UiState != null) {
                    // read UiState.loading
                    uiStateLoading = UiState.loading;
                }
                updateLiveDataRegistration(0, uiStateLoading);

                androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue = ViewDataBinding.safeUnbox(
                        uiStateLoading != null ? (Boolean) uiStateLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only in the first pass after invalidateAll(), so later loading or uiState changes do not
            // attach the listener again.
            RecyclerLoadMore.attachLoadMoreListener(this.searchResults, this.searchModeListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.searchResults.setSearchMode((androidxDatabindingViewDataBindingSafeUnboxUiStateLoadingGetValue));
        }
    }
}
