package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * A binding written by hand with one dirty flag: a setter, invalidateAll or an observed LiveData's change binds every
 * view again in {@link #bindViews()}.
 */
public abstract class RebindAllBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected RebindAllBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Binds every view from the binding's current values. */
    protected abstract void bindViews();

    @Override
    protected final void executeBindings() {
        dirty = false;
        bindViews();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }
}
