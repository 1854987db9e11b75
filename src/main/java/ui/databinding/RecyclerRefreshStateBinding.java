/*
 * Binds an AnnounceViewModel to a refreshable list with two included layouts: an empty-message
 * view and a network-state view. Dirty values record what changed: 1 when emptyState emits, 2 when
 * ready emits, 4 when setViewModel runs and 8 on invalidateAll. executeBindings takes and clears
 * these under the lock and runs only the sections whose mask overlaps them. It then lets both
 * included bindings run their own pending work.
 */
package ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mypage.announce.AnnounceViewModel;
import app.paging.RecyclerLoadMore;
import app.reward.ObservableAdState;
import app.view.ViewExtensionsKt;
import callback.RecyclerCallback;
import callback.RefreshCallback;
import feature.network.ProgressBinding;
import feature.network.TextItemBinding;
import jp.melnetor.R;

public final class RecyclerRefreshStateBinding extends RecyclerRefreshBinding implements RecyclerCallback.Listener, RefreshCallback.Listener {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final FrameLayout emptyContainer;
    public final RecyclerCallback recyclerCallback;
    public final RefreshCallback refreshCallback;
    public long dirtyFlags;

    static {
        // Both layouts are included inside the view at index 2 and take resolved slots 4 and 5 of
        // six.
        String[] names = new String[]{"view_empty", "view_network_state"};
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, names, new int[]{4,5}, new int[]{R.layout.view_empty, R.layout.view_network_state});
    }

    @NonNull
    public final FrameLayout networkContainer;
    public final TextItemBinding emptyView;
    public final ProgressBinding networkStateView;

    public RecyclerRefreshStateBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private RecyclerRefreshStateBinding(View root, DataBindingComponent bindingComponent, Object[] resolved) {
        super(bindingComponent, root, (RecyclerView) resolved[3], (SwipeRefreshLayout) resolved[1]);
        // All bits dirty until invalidateAll() below replaces the flags with bit 3.
        this.dirtyFlags = -1L;

        this.emptyContainer = ((FrameLayout) resolved[0]);
        this.emptyContainer.setTag(null);
        this.networkContainer = ((FrameLayout) resolved[2]);
        this.networkContainer.setTag(null);
        this.emptyView = (TextItemBinding) resolved[4];

        if (this.emptyView != null) setContainedBinding(this.emptyView);
        this.networkStateView = (ProgressBinding) resolved[5];

        if (this.networkStateView != null) setContainedBinding(this.networkStateView);
        super.recyclerView.setTag(null);
        super.swipeRefresh.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Both callbacks use this binding as their listener. They are built once, so the listeners
        // attached during setup are always the same objects.
        this.recyclerCallback = new RecyclerCallback(this);
        this.refreshCallback = new RefreshCallback(this);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int colorPrimary = 0;
        boolean isEmpty = false;
        boolean isLoading = false;
        AnnounceViewModel model = this.viewModel;

        boolean anyDirty = (flags & 0xfL) != 0;
        if (anyDirty) {
            boolean dirty;
            boolean dirty1;

            // Mask 0xd covers values 1, 4 and 8: an emptyState emission, a new model or a full
            // invalidation re-reads the empty state.
            dirty = (flags & 0xdL) != 0;
            if (dirty) {
                LiveData<Boolean> liveData;
                Boolean value;

                if (model != null) {
                    liveData = model.emptyState;
                } else {
                    liveData = null;
                }
                // Slot 0 links this LiveData to case 0 of onFieldChange(), which sets bit 1.
                updateLiveDataRegistration(0, liveData);
                value = liveData != null ? liveData.getValue() : null;
                // The value is negated, so isEmpty is true when emptyState is false or unset.
                // Example: emptyState true gives isEmpty false, and the empty view stays visible.
                isEmpty = !safeUnbox(value);
                isEmpty = safeUnbox(isEmpty);
            }

            // Mask 0xe covers values 2, 4 and 8: a ready emission, a new model or a full
            // invalidation.
            dirty1 = (flags & 0xeL) != 0;
            if (dirty1) {
                LiveData<Boolean> liveData;
                Boolean value;

                if (model != null) {
                    liveData = model.getReady();
                } else {
                    liveData = null;
                }
                // Slot 1 sends ready emissions to case 1 of onFieldChange, which sets value 2.
                updateLiveDataRegistration(1, liveData);
                value = liveData != null ? liveData.getValue() : null;
                // A null model or null value unboxes to false, so the refresh indicator is turned
                // off.
                isLoading = safeUnbox(value);
            }
        }

        // Bit 3 is only set by a full invalidation, so the static setup runs once per invalidateAll.
        boolean anyDirty1 = (flags & 8L) != 0;
        if (anyDirty1) {
            // colorPrimary holds a theme attribute id, not a colour, and stays 0 on passes without
            // value 8.
            colorPrimary = R.attr.colorPrimary;
        }

        if (anyDirty1) {
            // Runs once per invalidateAll. The message text, fixed list size, load-more listener,
            // swipe colours and refresh listener do not use the model.
            this.emptyView.setText(getRoot().getResources().getString(R.string.announce_empty_message));
            super.recyclerView.setHasFixedSize(true);
            RecyclerLoadMore.attachLoadMoreListener(super.recyclerView, this.recyclerCallback);
            ViewExtensionsKt.applyColorSchemeFromAttr(super.swipeRefresh, colorPrimary);
            super.swipeRefresh.setOnRefreshListener(this.refreshCallback);
        }

        boolean anyDirty2 = (flags & 0xdL) != 0;
        if (anyDirty2) {
            // The empty view is hidden whenever emptyState is not true, including when the model
            // is null.
            View target = this.emptyView.getRoot();
            ViewExtensionsKt.setHidden(target, isEmpty);
        }

        boolean anyDirty3 = (flags & 0xcL) != 0;
        if (anyDirty3) {
            // Only values 4 and 8 pass mask 0xc, so the network view is handed the model when it
            // is replaced or fully invalidated, not on LiveData emissions.
            this.networkStateView.setViewModel(model);
        }

        boolean anyDirty4 = (flags & 0xeL) != 0;
        if (anyDirty4) {
            super.swipeRefresh.setRefreshing(isLoading);
        }

        // The included bindings run their pending work in the same pass, after they have received
        // new values here.
        executeBindingsOn(this.emptyView);
        executeBindingsOn(this.networkStateView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        boolean result = false;
        if (!result) {
            // Pending work in either included binding counts too, so the layout reports as a
            // single binding.
            result = this.emptyView.hasPendingBindings();
        }

        if (!result) {
            result = this.networkStateView.hasPendingBindings();
        }

        return result;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L << 3;
        }

        // The included bindings are invalidated as well, so their own full setup runs again along
        // with this one.
        this.emptyView.invalidateAll();
        this.networkStateView.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int childProvider) {
        boolean changed = false;

        switch (localFieldId) {
            case 0 -> {
                LiveData liveData = (LiveData) observable;

                if (childProvider == 0) {
                    // Only a change of the LiveData itself (childProvider 0) marks value 1.
                    // Anything else returns false and requests no rebind.
                    synchronized (this) { this.dirtyFlags |= 1L; changed = true; }
                }

                return changed;
            }

            case 1 -> {
                LiveData liveData = (LiveData) observable;

                if (childProvider == 0) {
                    synchronized (this) { this.dirtyFlags |= 1L << 1; changed = true; }
                }

                return changed;
            }
        }

        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the included bindings observe their LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
        this.networkStateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(AnnounceViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            // Value 4 passes masks 0xd, 0xe and 0xc, so a new model re-registers both LiveData and
            // is handed to the network view.
            this.dirtyFlags |= 1L << 2;
        }

        notifyPropertyChanged(25);
        requestRebind();
    }
}
