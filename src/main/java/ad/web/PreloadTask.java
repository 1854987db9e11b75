package ad.web;

/**
 * Unpacks the ad's zip off the main thread, then loads its entry page into the web view on the
 * cache's handler.
 */
public final class PreloadTask implements Runnable {
    public final HtmlCache cache;
    public final WebViewBinder binder;

    public PreloadTask(HtmlCache cache, WebViewBinder binder) {
        this.cache = cache;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            HtmlCache.unzip(cache);
        } catch (Exception e) {
            AdHub.log(AdError.RESPONSE, e.getMessage());
            return;
        }
        if (cache.indexUrl != null) {
            cache.handler.post(new LoadUrlTask(binder, cache.indexUrl));
        }
    }
}
