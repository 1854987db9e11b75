/*
 * Checked-change listener that first passes the event to the delegate when one is set, then
 * notifies the inverse binding listener so the bound value is read back.
 */
package app.binding;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public final class CheckedChangeDelegate implements CompoundButton.OnCheckedChangeListener {
    public final CompoundButton.OnCheckedChangeListener delegate = null;
    public final InverseBindingListener binding;

    public CheckedChangeDelegate(InverseBindingListener binding) {
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        CompoundButton.OnCheckedChangeListener listener = this.delegate;
        if (listener != null) {
            listener.onCheckedChanged(compoundButton, checked);
        }

        // binding must be non-null, since it is called here without a check.
        this.binding.onChange();
    }
}
