/*
 * Shows the text field in one TextView. setText sets bit 0x1 and invalidateAll sets 0x2, and both
 * request a rebind. executeBindings clears the flags under the lock and writes the text when
 * either bit was set. No fields are observed, so onFieldChange always returns false.
 */
package feature.network;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import jp.melnetor.R;

public final class TextItemBindingImpl extends TextItemBinding {
    @NonNull
    public final TextView textView;
    public long dirtyFlags;

    public TextItemBindingImpl(@NonNull View root, DataBindingComponent bindingComponent) {
        // Two slots: 0 the ConstraintLayout root and 1 the TextView.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped before the superclass constructor runs
    private TextItemBindingImpl(View root, DataBindingComponent bindingComponent, Object[] binding) {
        super(root, bindingComponent);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) binding[0]).setTag(null);
        TextView textView2 = (TextView) binding[1];
        this.textView = textView2;
        textView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The -1 above is overwritten here, because invalidateAll() leaves just 0x2.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        String viewModelText;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModelText = this.text;
        // Mask 3 covers both bits. A null text is passed to setTextIfChanged unchanged.
        if ((dirtyFlags2 & 3) != 0) {
            BindingAdapters.setTextIfChanged(this.textView, viewModelText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces a pending 0x1, which is harmless because both bits lead to the
            // same text write.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setText(String ViewModelText) {
        this.text = ViewModelText;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
