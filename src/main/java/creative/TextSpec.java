package creative;

import androidx.annotation.NonNull;

/** A text badge: its words and its colours (ARGB hex). */
public final class TextSpec {
    @NonNull public final String text;
    @NonNull public final String textColor;
    @NonNull public final String backgroundColor;

    public TextSpec(@NonNull String text, @NonNull String textColor, @NonNull String backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
