package common;

/**
 * The web view that a bridge answer is evaluated in.
 */
public final class WebViewHolder {
    public final Object view;

    public WebViewHolder(Object view) {
        this.view = view;
    }
}
