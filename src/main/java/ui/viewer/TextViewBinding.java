/*
 * Concrete text binding for a LinearLayout root that holds one TextView. setText() stores the
 * string and sets dirty bit 0x1, and invalidateAll() sets bit 0x2. executeBindings() writes the
 * stored string to the TextView whenever either bit is set.
 */
package ui.viewer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.melnetor.R;

public final class TextViewBinding extends TextBinding {
    @NonNull
    public final TextView textView;
    public long mDirtyFlags = -1;
    public TextViewBinding(@NonNull final View view, final androidx.databinding.DataBindingComponent component) {
        super(view, component);
        // Two slots are filled: the root at 0 and the TextView at 1.
        final Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        textView = (TextView) bindings[1];
        (textView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = mText;
        // Example: right after construction the flags are 2, so the TextView receives mText even
        // while it is still null; setText("a") then sets 1, and "a" is written on the next pass.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(textView, text);
        }
    }
    @Override
    public final void setText(final String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the text variable
        notifyPropertyChanged(12);
        // Schedules executeBindings() instead of writing to the view here.
        super.requestRebind();
    }
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
