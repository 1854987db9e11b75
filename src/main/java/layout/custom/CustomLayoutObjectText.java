/*
 * Describes a text element: the string, its text and background ARGB colours, an alignment code,
 * and optional frame, bold, font size and spacing settings. The constructor fills in defaults for
 * unset values, and toString turns the alignment code into a name.
 */
package layout.custom;

import androidx.annotation.NonNull;

public final class CustomLayoutObjectText {

    @NonNull
    public final String text;

    @NonNull
    public final String textColorArgb;

    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final int gravity;

    // 未指定の場合はtrue
    public final boolean isRenderFrame;

    // 未指定の場合はfalse
    public final boolean isBold;

    public final Integer fontSize;

    public final Integer tvsHackHorizontalSpace;

    public CustomLayoutObjectText(
            @NonNull String text,
            @NonNull String textColorArgb,
            @NonNull String backgroundColorArgb,
            int gravity,
            Boolean isRenderFrame,
            Boolean isBold,
            Integer fontSize,
            Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // A gravity of 0 becomes 1, which prints as CENTER. A value of 2 prints START and 3 prints
        // END, while any other value is kept and prints "null".
        this.gravity = (gravity == 0) ? 1 : gravity;
        // A null Boolean means "not specified", so passing null for both flags gives a framed text
        // that is not bold.
        this.isRenderFrame = isRenderFrame == null ? true : isRenderFrame;
        this.isBold = isBold == null ? false : isBold;
        // Unlike the flags, fontSize and tvsHackHorizontalSpace stay null when not specified, so
        // readers must check for null before unboxing.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public String toString() {
        // isBold is left out of this output.
        return "CustomLayoutObjectText{" +
                "text='" + text + '\'' +
                ", textColorArgb='" + textColorArgb + '\'' +
                ", backgroundColorArgb='" + backgroundColorArgb + '\'' +
                ", gravity='" + (
                this.gravity == 1 ? "CENTER" :
                        this.gravity == 2 ? "START" :
                                this.gravity == 3 ? "END" :
                                        "null"
        ) + '\'' +
                ", isRenderFrame='" + isRenderFrame + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }
}
