package webviewsupport;

import com.jalreza.webview.AdWebView;

/**
 * Runs the scripts queued for an ad's page, in order, once the page has loaded; until then they wait.
 */
public final class ScriptRunnable implements Runnable {
    public final AdWebView webView;

    public ScriptRunnable(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.loading || webView.pendingScripts == null) {
            return;
        }
        Object script;
        while ((script = webView.pendingScripts.poll()) != null) {
            webView.evaluateJavascript(script.toString(), null);
        }
    }
}
