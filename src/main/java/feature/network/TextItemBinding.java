/*
 * Declares a binding with one text input, applied by subclasses through setText, and no observed
 * fields.
 */
package feature.network;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
    public String text;

    public TextItemBinding(View view, Object obj) {
        super(obj, view, 0);
    }

    public abstract void setText(String str);
}
