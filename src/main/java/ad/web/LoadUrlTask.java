/*
 * Runnable that loads one fixed URL into the binder's web view; the caller chooses the thread.
 */
package ad.web;

public final class LoadUrlTask implements Runnable {

    public final WebViewBinder binder;
    public final String url;

    public LoadUrlTask(WebViewBinder binder, String url) {
        this.binder = binder;
        this.url = url;
    }

    @Override
    public void run() {
        binder.webView.loadUrl(this.url);
    }
}
