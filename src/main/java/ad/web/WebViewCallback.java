package ad.web;

/**
 * Marks the holder that a background task loads a page into (WebViewBinder).
 */
public interface WebViewCallback {
}
