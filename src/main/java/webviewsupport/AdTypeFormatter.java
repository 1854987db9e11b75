package webviewsupport;

/**
 * The page's name for an ad web view's type: 1 a full-screen ad, 2 an inline banner, 3 a banner expanded in a modal.
 */
public final class AdTypeFormatter {
    public static String toTypeName(int type) {
        switch (type) {
            case 1: return "interstitial";
            case 3: return "expanded";
            default: return "inline";
        }
    }
}
