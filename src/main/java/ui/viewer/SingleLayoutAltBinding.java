/*
 * Binding for a layout whose only tracked view is its ConstraintLayout root and which binds no
 * variables, so rebinding comes down to setting and clearing one dirty bit.
 */
package ui.viewer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.R;

public final class SingleLayoutAltBinding extends ViewerBaseBinding {
    public long mDirtyFlags = -1;
    public SingleLayoutAltBinding(@NonNull final View view, final androidx.databinding.DataBindingComponent component) {
        super(view, component);
        // One slot, no includes and no id map, so the array holds only the root.
        final Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root lets the library look it up from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // While the flags are nonzero, hasPendingBindings() reports pending work. Only executeBindings() sets them back to
            // zero.
            mDirtyFlags = 1L;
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
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; clearing the flag is what makes
            // hasPendingBindings() return false again.
            mDirtyFlags = 0;
        }
    }
}
