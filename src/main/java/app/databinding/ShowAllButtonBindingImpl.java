/*
 * Turns an episode count into the show-all button label. setCount, reached directly or through
 * setVariable with id 11, stores the Integer, raises bit 0 of mDirtyFlags and requests a rebind,
 * while invalidateAll raises bit 1. On the next executeBindings the flags are taken and cleared
 * under the object lock, the string resource show_all_episode is formatted with the count using
 * the button's resources, and the result goes to BindingAdapters.setTextIfChanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdapters;

import jp.melnetor.R;

public final class ShowAllButtonBindingImpl extends ShowAllButtonBinding {

    public ShowAllButtonBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // Two slots are mapped with no id-only views: the ConstraintLayout at 0 and the button at
        // 1.
        this(root, bindingComponent, mapBindings(bindingComponent, root, 2, null, null));
    }
    private ShowAllButtonBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.showAllButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 makes the first pass bind even when no count has been set, because
                // executeBindings tests mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock the setter uses means a count set during this pass
            // keeps its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer count = this.count;
        java.lang.String javaLangStringShowAllButtonResourcesGetStringRStringShowAllEpisodeCount = null;

        // Example: after setCount(5) the flags are 0x1, so the label is rebuilt from
        // show_all_episode with 5 as the format argument; a null count is passed to getString as
        // it is.
        if ((dirtyFlags & 0x3L) != 0) {
                // read @string/show_all_episode
                javaLangStringShowAllButtonResourcesGetStringRStringShowAllEpisodeCount = showAllButton.getResources().getString(R.string.show_all_episode, count);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setTextIfChanged(this.showAllButton, javaLangStringShowAllButtonResourcesGetStringRStringShowAllEpisodeCount);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): null
    flag mapping end*/
}
