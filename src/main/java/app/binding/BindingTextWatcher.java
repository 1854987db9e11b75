/*
 * TextWatcher that notifies a data binding inverse listener on every text change, so the bound
 * value can be read back from the view.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;

public final class BindingTextWatcher implements TextWatcher {
    public final InverseBindingListener binding;

    public BindingTextWatcher(InverseBindingListener binding) {
        this.binding = binding;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        InverseBindingListener binding = this.binding;
        // A null binding is tolerated and the change is then ignored; the before and after
        // callbacks do nothing.
        if (binding != null) {
            binding.onChange();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
