/*
 * Connects a PurchasedComicsViewModel to the purchased list screen. setViewModel and the LiveData
 * change callbacks set bits in dirtyFlags and request a rebind; executeBindings then takes and
 * clears the flags under the lock and updates only the views whose bits are set. The bits are 0x1
 * for an itemsState change, 0x2 for a loading-state change, 0x4 for a new view model and 0x8 for a
 * full pass. Invalidation, lifecycle owner and binding passes are forwarded to the two included
 * layouts, the empty message and the network-state view.
 */
package feature.bookshelf.purchased;

import app.paging.RecyclerLoadMore;
import app.refresh.RefreshCallback;
import app.refresh.SwipeRefreshListener;
import app.view.ViewExtensionsKt;
import bookshelf.purchased.PurchasedComicsViewModel;
import feature.network.ProgressBinding;
import feature.network.TextItemBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.melnetor.R;

import app.reward.ObservableAdState;

public final class PurchasedListBindingImpl extends PurchasedListBinding implements SwipeRefreshListener.Callback,
        RefreshCallback.Host {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Read and written inside synchronized(this) blocks, apart from the constructor's initial
     * assignment.
     */
    public long dirtyFlags;

    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final FrameLayout networkContainer;
    public final TextItemBinding viewEmpty;
    public final ProgressBinding viewNetworkState;
    public final RefreshCallback itemListener;
    public final SwipeRefreshListener refreshListener;

    static {
        // Both includes sit inside the view at index 2, the networkContainer, and fill slots 4 and
        // 5 of the bindings array. This is why the constructor casts those slots to
        // TextItemBinding and ProgressBinding.
        sIncludes.setIncludes(2, new String[]{"view_empty", "view_network_state"}, new int[]{4, 5}, new int[]{R.layout.view_empty, R.layout.view_network_state});
    }

    public PurchasedListBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // mapBindings fills six slots: 0 emptyContainer, 1 swipeRefresh, 2 networkContainer, 3
        // recyclerView, and 4 and 5 the included bindings.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    // The views are mapped first because the superclass constructor takes some of them
    private PurchasedListBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[1]);
        // This -1 is overwritten by invalidateAll() at the end of the constructor, which leaves only 0x8.
        this.dirtyFlags = -1L;
        this.emptyContainer = (FrameLayout) bindings[0];
        this.emptyContainer.setTag(null);
        this.networkContainer = (FrameLayout) bindings[2];
        this.networkContainer.setTag(null);
        this.viewEmpty = (TextItemBinding) bindings[4];
        // Elsewhere these included bindings are used without a null check, so the layout must
        // supply both of them.
        if (this.viewEmpty != null) {
            setContainedBinding(this.viewEmpty);
        }
        this.viewNetworkState = (ProgressBinding) bindings[5];
        if (this.viewNetworkState != null) {
            setContainedBinding(this.viewNetworkState);
        }
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listeners are created once here and attached only on the 0x8 pass in executeBindings().
        this.refreshListener = new SwipeRefreshListener(this);
        this.itemListener = new RefreshCallback(this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read outside the lock, so a view model set during this pass is picked up by the next
        // pass that its 0x4 bit triggers.
        PurchasedComicsViewModel viewModel = this.viewModel;
        int colorAttrColorPrimary = 0;
        boolean noItems;
        boolean rbviewModelReadyReady;
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd matches an itemsState change, a new view model or a full pass. The LiveData is
            // registered again as field 0 so that later value changes arrive as onFieldChange(0).
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData itemsState = viewModel != null ? viewModel.itemsState : null;
                updateLiveDataRegistration(0, itemsState);
                // noItems is the negation of itemsState. itemsState true gives false, while false,
                // a null value or a missing view model gives true, which setHidden then uses to
                // hide the empty view.
                noItems = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(itemsState != null ? (Boolean) itemsState.getValue() : null));
            } else {
                noItems = false;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                // 0xe matches a loading-state change, a new view model or a full pass. A null view
                // model registers null for field 1 and leaves the refresh indicator off.
                LiveData itemsLoadingState = viewModel != null ? ObservableAdState.Mappers.mapState(viewModel) : null;
                updateLiveDataRegistration(1, itemsLoadingState);
                rbviewModelReadyReady = ViewDataBinding.safeUnbox(itemsLoadingState != null ? (Boolean) itemsLoadingState.getValue() : null);
            } else {
                rbviewModelReadyReady = false;
            }
        } else {
            noItems = false;
            rbviewModelReadyReady = false;
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            // The colour attribute is only set on the full pass, and it is only used inside that
            // same pass.
            colorAttrColorPrimary = R.attr.colorPrimary;
        }
        // One-time setup, run only while bit 0x8 is set. Only invalidateAll() sets that bit.
        if ((dirtyFlags & 0x8L) != 0L) {
            viewEmpty.setText(
                    getRoot().getResources().getString(R.string.bookshelf_purchased_empty_message));
            recyclerView.setHasFixedSize(true);
            RecyclerLoadMore.attachLoadMoreListener(recyclerView, itemListener);
            ViewExtensionsKt.applyColorSchemeFromAttr(swipeRefresh,
                    colorAttrColorPrimary);
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewExtensionsKt.setHidden(viewEmpty.getRoot(), noItems);
        }
        // 0xc matches a new view model or a full pass. The view model is handed to the
        // network-state include, which registers its own LiveData fields.
        if ((dirtyFlags & 0xcL) != 0L) {
            viewNetworkState.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            swipeRefresh.setRefreshing(rbviewModelReadyReady);
        }
        // The includes run their own pending passes after this binding has pushed values into
        // them.
        executeBindingsOn(this.viewEmpty);
        executeBindingsOn(this.viewNetworkState);
    }

    @Override
    public final boolean hasPendingBindings() {
        // A pending pass in either include also counts as pending here.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.viewEmpty.hasPendingBindings()) {
            return true;
        }
        if (this.viewNetworkState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Assigning 8 instead of OR-ing drops pending bits. That is harmless because 0x8 lies in
        // the 0xf, 0xd, 0xe and 0xc masks, so every block runs again.
        long dirtyFlags = 8;
        synchronized (this) {
            this.dirtyFlags = dirtyFlags;
        }
        this.viewEmpty.invalidateAll();
        this.viewNetworkState.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object objectId, int state) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is itemsState and field 1 is the loading state, matching the ids used
                // with each LiveData in executeBindings().
                return onChangeViewModelItemsState((LiveData<Boolean>) objectId, state);
            case 1 :
                return onChangeViewModelReadyState((LiveData<Boolean>) objectId, state);
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.viewEmpty.setLifecycleOwner(lifecycleOwner);
        this.viewNetworkState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(PurchasedComicsViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        // 0x4 falls in the 0xd, 0xe and 0xc masks. A new view model therefore re-registers both
        // LiveData fields and is passed to the network-state include.
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    /**
     * The state argument arrives as fieldId, and only 0 marks the items bit. Returning true tells
     * the library that a rebind is needed.
     */
    private boolean onChangeViewModelItemsState(LiveData<Boolean> ViewModelItemsState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x2, which lies only in 0xf and 0xe, so only the refresh indicator is recomputed.
     */
    private boolean onChangeViewModelReadyState(LiveData<Boolean> ViewModelReadyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
