/*
 * Hosts an end-card page and catches its window.open calls in a hidden popup WebView, so the URL
 * that the popup tries to load can be matched against the ad's click URLs. The end card's chrome
 * client creates the popup. The popup's EndCardWebViewClient passes each URL to handleUrl, which
 * reports a click and schedules HideTask on the main thread. The isHiding flag and the webView
 * field are shared between these steps: isHiding blocks further URLs until HideTask has removed
 * the popup and cleared the field.
 */
package ad.webview;

import app.lifecycle.Log2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import fp.EndCardJsInterface;
import fp.JsEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import to.AdController;

public final class EndCardWebView extends BaseWebView {

    /**
     * True from the first accepted URL until HideTask runs, so at most one URL is handled per
     * popup cycle.
     */
    public boolean isHiding = false;
    public EndCardListener listener;
    public Handler handler;
    public HideTask hideTask;

    public WebView webView;

    public EndCardWebView(Context context, LinkedBlockingQueue<JsEvent> jsEventQueue) {
        super(context, jsEventQueue, JsEvent.EventType.END_CARD);

        handler = new Handler(Looper.getMainLooper());
        hideTask = new HideTask();

        // The previous popup is removed and destroyed first so only one exists. Alpha 0 keeps the
        // new one invisible. Passing it through the transport message is what lets the opener's
        // window.open load into it, and returning true tells WebView the window was created.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                if (webView != null) {
                    removeView(webView);
                    webView.destroy();
                }
                webView = new WebView(getContext());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setAlpha(0.0f);
                addView(webView);

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                resultMsg.sendToTarget();

                webView.setWebViewClient(new EndCardWebViewClient(EndCardWebView.this));
                return true;
            }
        };

        setWebChromeClient(webChromeClient);
    }

    @Override
    public void setJavascriptInterface(BlockingQueue<JsEvent> jsEventQueue) {
        EndCardJsInterface jsInterface = new EndCardJsInterface(jsEventQueue, eventType);
        // Multiple-window support and automatic window opening must both be on, or window.open in
        // the end card never reaches onCreateWindow.
        addJavascriptInterface(jsInterface, "nendSDK");
        getSettings().setSupportMultipleWindows(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setEndCardClientListener(EndCardListener listener) {
        this.listener = listener;
    }

    public static void handleUrl(EndCardWebView view, String url) {
        if (view.isHiding || TextUtils.isEmpty(url)) {
            return;
        }

        view.isHiding = true;
        // The listener must be an AdController.EndCardCallback; a null or different listener makes
        // this line throw.
        AdController controller = ((AdController.EndCardCallback) view.listener).controller;
        // A match with either the primary or the secondary click URL counts as a click; any other
        // URL is only logged but still leads to the hide below.
        if (url.equals(controller.ad.clickUrl) || url.equals(controller.ad.secondaryClickUrl)) {
            AdController.notifyClick(controller, true);
        } else {
            Log2.i("Unknown URL: " + url);
        }
        // remove the popup WebView after a delay
        view.handler.postDelayed(view.hideTask, 1000);
    }

    private final class HideTask implements Runnable {

        @Override
        public void run() {
            // webView holds only the most recent popup; earlier ones are released when replaced.
            if (webView != null) {
                EndCardWebView.this.removeView(webView);
                webView.destroy();
                webView = null;
            }
            EndCardWebView.this.isHiding = false;
        }
    }

    public interface EndCardListener {
    }
}
