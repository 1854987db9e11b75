/*
 * Shows a keyword in messageText for a list item with a show-more button. setKeyword() sets bit
 * 0x1 and requests a rebind. invalidateAll() sets 0x2, and executeBindings() takes and clears the
 * bits under the lock. Either bit makes the pass write the keyword to messageText. No LiveData is
 * observed, and the button itself gets no bound value.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import jp.melnetor.R;

public final class ItemShowMoreBindingImpl extends ItemShowMoreBinding {

    /**
     * Only show_more_button is found by id, into slot 2. Slots 0 and 1 hold the root LinearLayout
     * and messageText.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.show_more_button, 2);
    }
    /**
     * Bits: 0x1 keyword set, 0x2 first pass from invalidateAll().
     */
    public long dirtyFlags = -1L;
    public ItemShowMoreBindingImpl(@NonNull final View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass.
    private ItemShowMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root
            ,(TextView) bindings[1]
            ,(MaterialButton) bindings[2]
        );
        this.messageText.setTag(null);
        final LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0b10;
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
        // Nothing is observed, so a field change never marks this binding dirty.
        return false;
    }

    /**
     * Bit 0x1 makes the next pass hand the new keyword, which may be null, to messageText.
     */
    @Override
    public final void setKeyword(String Keyword) {
        this.keyword = Keyword;
        synchronized(this) {
            dirtyFlags |= 0b1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String keyword = this.keyword;
        // Mask 0x3 covers both bits, so the text is written after setKeyword() and on the first
        // pass. On that first pass the keyword is still null unless it was set before.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, keyword);
        }
    }
}
