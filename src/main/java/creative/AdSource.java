package creative;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import layout.custom.CustomLayoutConfig;

/**
 * How a creative shows full screen: the background colour (ARGB hex), the screen during the
 * movie and, optionally, the end screen after it.
 */
public final class AdSource {
    @NonNull public final String backgroundColor;
    @NonNull public final Screen primary;
    @Nullable public final Screen secondary;

    public AdSource(@NonNull String backgroundColor, @NonNull Screen primary, @Nullable Screen secondary) {
        this.backgroundColor = backgroundColor;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static final class Screen {
        @NonNull public final Layout layout;

        public Screen(@NonNull Layout layout) {
            this.layout = layout;
        }
    }

    /**
     * One screen's custom layout, its orientation mode (1 current, 2 landscape, 3 portrait) and
     * whether a click leaves the app at once instead of waiting for a page to open.
     */
    public static final class Layout {
        public final int mode;
        public final boolean forceSkipWebViewClick;
        @NonNull public final CustomLayoutConfig layoutConfig;

        public Layout(int mode, boolean forceSkipWebViewClick, @NonNull CustomLayoutConfig layoutConfig) {
            this.mode = mode;
            this.forceSkipWebViewClick = forceSkipWebViewClick;
            this.layoutConfig = layoutConfig;
        }
    }
}
