// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters, not served by
// Maven Central): sets a TextView's text only when it differs, so a rebind keeps the cursor and spans.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text instanceof Spanned) {
            if (text.equals(old)) return;
        } else if (text != null && old != null && text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }
}
