/*
 * Builds a key from text one character at a time, keeping ASCII letters, digits, dots and hyphens
 * and writing any other character as its hex code.
 */
package util;

import androidx.annotation.NonNull;

/** Turns any text into a file-name-safe key. */
public final class StringKeys {
    private StringKeys() {}

    @NonNull
    public static String encode(@NonNull String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c) && c < 128 || c == '.' || c == '-') {
                sb.append(c);
            } else {
                // A space becomes _20_ and an underscore becomes _5f_, so "a b" encodes to a_20_b.
                sb.append('_').append(Integer.toHexString(c)).append('_');
            }
        }
        return sb.toString();
    }
}
