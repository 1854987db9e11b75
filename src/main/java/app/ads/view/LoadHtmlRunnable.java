/*
 * When run, loads the web view's stored HTML as UTF-8 text unless the view already reports it
 * loaded.
 */
package app.ads.view;

public final class LoadHtmlRunnable implements Runnable {

    public final AdWebView view;

    public LoadHtmlRunnable(AdWebView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (!view.htmlLoaded) {
            view.loadDataWithBaseURL(null, view.htmlContent, "text/html", "utf-8", null);
        }
    }
}
