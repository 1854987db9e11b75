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
     * Only the button is found by id, at index 2, so its tag is not cleared.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.show_more_button, 2);
    }
    /**
     * Bits: 0x1 keyword set, 0x2 first pass from l().
     */
    public long dirtyFlags = -1L;
    public ItemShowMoreBindingImpl(@NonNull final View root, androidx.databinding.e_2 bindingComponent) {
        // 3 is the bindings array size: 0 root, 1 message text, 2 button.
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass.
    private ItemShowMoreBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root
            ,(TextView) bindings[1]
            ,(MaterialButton) bindings[2]
        );
        this.messageText.setTag(null);
        final LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        l();
    }

    @Override
    public final void l() {
        synchronized(this) {
                dirtyFlags = 0b10;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean o(int localFieldId, int fieldId, Object data) {
        // No LiveData is watched, so no change notification ever sets a bit.
        return false;
    }

    @Override
    public final void setKeyword(String Keyword) {
        this.keyword = Keyword;
        synchronized(this) {
            dirtyFlags |= 0b1;
        }
        d(12);
        super.q();
    }

    @Override
    public final void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String keyword = this.keyword;
        // 0x3 covers both bits. The message text is rewritten on the first pass and after each
        // setKeyword, including when the keyword is null.
        if ((dirtyFlags & 0x3L) != 0) {
            v0.d_2.a(this.messageText, keyword);
        }
    }
}
