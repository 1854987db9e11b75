/*
 * Keeps the open button's text in step with the introduction string. setIntroduction, called
 * directly or through setVariable with id 13, stores the value, raises bit 0 of mDirtyFlags and
 * schedules a rebind, while invalidateAll raises bit 1 instead. executeBindings later takes and
 * clears those flags under the object lock and, when either bit is set, hands the current string
 * to BindingAdapters.setTextIfChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdapters;

import jp.melnetor.R;

public final class IntroductionBindingImpl extends IntroductionBinding {

    /**
     * Reserves slots 2 and 3 of the four-slot bindings array that mapBindings fills from the
     * layout for the open button and divider ids.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.introduction_open_button, 2);
        sViewsWithIds.put(R.id.introduction_divider, 3);
    }

    public IntroductionBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private IntroductionBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(root
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , bindingComponent
            );
        android.widget.TextView introductionOpenButton = (android.widget.TextView) bindings[2];
        // Once the layout tags are cleared the views carry no binding markers, and the root stores
        // this binding under R.id.dataBinding so it can be found again from the view.
        this.openButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a full rebind: executeBindings tests mask 0x3, so the first pass
                // runs even if setIntroduction was never called and binds a null string.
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

    /**
     * Returns false for any id other than 13 so the caller can tell the variable is not declared
     * here; a non-String value for id 13 throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setIntroduction((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIntroduction(@Nullable java.lang.String Introduction) {
        this.introduction = Introduction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // The flags are copied and cleared inside the same lock the setter uses, so a setter
            // running during this pass leaves its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        java.lang.String introduction = this.introduction;

        // Example: after setIntroduction alone the flags are 0x1, and 0x1 & 0x3 is 1, so the text
        // is rebound.
        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.setTextIfChanged(this.openButton, introduction);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): introduction
        flag 1 (0x2L): null
    flag mapping end*/
}
