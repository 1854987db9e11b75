/*
 * Data binding helpers for text fields: setTextIfChanged writes text to a TextView only when it
 * differs from what is shown, and bindTextWatcher swaps the TextWatcher kept in the view's
 * textWatcher tag. The three nested interfaces each declare one no-argument callback.
 */
package app.binding;

import android.os.Build;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.textfield.TextInputEditText;

import jp.melnetor.R;

public final class BindingAdapters {

    public interface ChangeListener {
        void onChanged();
    }

    public interface InverseChangeListener {
        void onInverseBindingChanged();
    }

    public interface TextChangeListener {
        void onTextChanged();
    }

    public static void setTextIfChanged(TextView textView, String newText) {
        boolean isChanged;
        CharSequence currentText = textView.getText();

        // A reference check comes first: the same object, or both null, needs no work.
        if (newText != currentText) {
            // A null new text and an empty current text count as equal, so clearing an already
            // empty view does not call setText.
            if (newText == null && currentText.length() == 0) {
                isChanged = false;
            } else if (((Object) newText) instanceof Spanned) {
                isChanged = !newText.equals(currentText);
            } else {
                if (newText == null || currentText == null) {
                    isChanged = (newText == null) != (currentText == null);
                } else {
                    int length = newText.length();

                    // Strings of equal length are compared char by char. Example: "abc" against
                    // "abd" differs at index 2, so isChanged is true; "abc" against "abc" runs i
                    // to 3 and leaves it false.
                    if (length == currentText.length()) {
                        int i = 0;

                        while (true) {
                            if (i >= length) {
                                isChanged = false;
                                break;
                            } else if (newText.charAt(i) != currentText.charAt(i)) {
                                isChanged = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                    } else {
                        isChanged = true;
                    }
                }
            }

            // Skipping setText for equal text avoids firing TextWatchers, such as the one
            // bindTextWatcher installs, which would call the binding back with an unchanged value.
            if (isChanged) {
                textView.setText(newText);
            }
        }
    }

    public static void bindTextWatcher(TextInputEditText textInputEditText, InverseBindingListener watcherBinding) {
        BindingTextWatcher textWatcher;

        // A null listener means removal only: the tag is cleared and no new watcher is added.
        if (watcherBinding == null) {
            textWatcher = null;
        } else {
            textWatcher = new BindingTextWatcher(watcherBinding);
        }

        int i = Build.VERSION.SDK_INT;

        View view = textInputEditText;
        // The tag remembers the current watcher so the next call can remove it; without it,
        // repeated bindings would stack watchers on the view.
        Object oldWatcher = view.getTag(R.id.textWatcher);

        view.setTag(R.id.textWatcher, textWatcher);

        if (oldWatcher != null) {
            TextInputEditText inputEditText = textInputEditText;
            inputEditText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if (textWatcher != null) {
            TextInputEditText inputEditText = textInputEditText;
            inputEditText.addTextChangedListener(textWatcher);
        }
    }
}
