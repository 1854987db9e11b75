/*
 * Puts a string into the title of a ticket status row. setText, called directly or through
 * setVariable with id 21, stores the value, raises bit 0 of mDirtyFlags and requests a rebind,
 * while invalidateAll raises bit 1. executeBindings takes and clears the flags under the object
 * lock and, when either bit is set, passes the text to BindingAdapters.setTextIfChanged.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdapters;

import jp.melnetor.R;

public final class TicketTitleBindingImpl extends TicketTitleBinding {

    /**
     * Reserves slots 2 and 3 of the four-slot bindings array for the ticket image and help button
     * ids; slot 0 holds the FrameLayout and slot 1 the title.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ticket_image, 2);
        sViewsWithIds.put(R.id.help_button, 3);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public TicketTitleBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TicketTitleBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        android.widget.ImageButton helpButton = (android.widget.ImageButton) bindings[3];
        android.widget.ImageView ticketImage = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // The root keeps this binding under R.id.dataBinding so it can be looked up from the view
        // later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 lies inside the 0x3 mask tested in executeBindings, so the first pass sets
                // the title to null even if setText never ran.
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
        // Returns false for ids other than 21; a non-String value for id 21 throws
        // ClassCastException.
        if (21 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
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
            // Taking and clearing the flags under the lock preserves a bit set by a concurrent
            // setText for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        if ((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.setTextIfChanged(this.title, text);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
