/*
 * Concrete recommendation page binding: the root ConstraintLayout holds a RecyclerView and an
 * included network state layout, whose ProgressBinding is kept as mboundView2. Two dirty bits
 * drive executeBindings(): 0x2 marks a full refresh from invalidateAll(), and 0x1 marks a new
 * items value from setItems(). Invalidation, pending checks, the lifecycle owner and rebinding are
 * all passed on to the included binding, so the two update together.
 */
package ui.viewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.melnetor.R;
import feature.network.ProgressBinding;
import app.reward.ObservableAdState;

public final class RecyclerNetworkStateBinding extends RecyclerListBinding {
    /**
     * Registers view_network_state as an include inside the root at slot 0, with its binding
     * placed at slot 2; slot 1 is the RecyclerView.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    static {
        sIncludes.setIncludes(0, new String[] {"view_network_state"}, new int[] {2}, new int[] {R.layout.view_network_state});
    }
    public final ProgressBinding mboundView2;

    public long mDirtyFlags = -1;
    public RecyclerNetworkStateBinding(@NonNull final View view, final androidx.databinding.DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 3, sIncludes, null));
    }
    private RecyclerNetworkStateBinding(final View view, final androidx.databinding.DataBindingComponent component, final Object[] bindings) {
        super(component, view, (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mboundView2 = (ProgressBinding) bindings[2];
        if (mboundView2 != null) {
            // the included binding keeps a reference to its containing binding
            setContainedBinding(mboundView2);
        }
        (recyclerView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full refresh bit, so the next executeBindings() writes the fixed settings
            // as well as the current items.
            mDirtyFlags = 2L;
        }
        // The included binding is flagged as well, so hasPendingBindings() below also reports its pending work.
        mboundView2.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setter called while the views
            // are updating sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        ObservableAdState items = mItems;
        // Only a full refresh writes these constant settings; a change to the items alone skips
        // them.
        if ((dirtyFlags & 0x2L) != 0) {
            mboundView2.setLoading(Boolean.TRUE);
            (recyclerView).setHasFixedSize(true);
        }
        // Mask 0x3 covers both bits. Right after construction the flags are 2, so the view model
        // receives the current items, which may still be null; a later setItems() sets 1, and then
        // only this block runs.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView2.setViewModel(items);
        }
        // Runs the included binding's pending work in this same pass instead of waiting for its
        // own scheduled rebind.
        executeBindingsOn(mboundView2);
    }
    @Override
    public final void setItems(final ObservableAdState items) {
        this.mItems = items;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the items variable
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
