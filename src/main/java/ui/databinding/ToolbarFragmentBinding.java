/*
 * Binds a toolbar layout that also holds a fragment container. Its work is to attach a
 * ToolbarCallback as the toolbar's navigation click listener. The constructor resolves three
 * views, tags the root with this binding and calls invalidateAll. invalidateAll sets value 2 and
 * requests the pass that attaches the listener.
 */
package ui.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

import callback.ToolbarCallback;
import jp.melnetor.R;

public final class ToolbarFragmentBinding extends ToolbarActivityBinding implements ToolbarCallback.Listener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ToolbarCallback callback;
    public long dirtyFlags;

    static {
        // The fragment container is found by id at index 2 of the three resolved slots, and it is
        // not kept in a field.
        sViewsWithIds.put(R.id.fragment_container_view, 2);
    }

    public ToolbarFragmentBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolbarFragmentBinding(View root, DataBindingComponent bindingComponent, Object[] resolved) {
        // Slot 1 holds the toolbar and slot 0 the root LinearLayout.
        super(bindingComponent, root, (MaterialToolbar) resolved[1]);
        // All bits dirty until invalidateAll() below replaces the flags with bit 1.
        this.dirtyFlags = -1L;

        ((LinearLayout) resolved[0]).setTag(null);
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // One ToolbarCallback, with this binding as listener, is built and reused, so each
        // invalidation attaches the same object.
        this.callback = new ToolbarCallback(this);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Clearing under the lock means an invalidateAll that arrives during this pass is not
            // lost; it causes a fresh pass.
            this.dirtyFlags = 0;
        }

        // Only bit 1 (value 2) attaches the listener, and only invalidateAll() sets it. setActivity sets bit 0
        // alone, so a new activity never re-attaches it.
        boolean anyDirty = (flags & 2) != 0;
        if (anyDirty) {
            this.toolbar.setNavigationOnClickListener(this.callback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L << 1;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int childProvider) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;

        synchronized (this) {
            // Bit 0 is never tested in executeBindings(). The activity is only stored here.
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(1);
        requestRebind();
    }
}
