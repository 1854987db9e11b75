package ad.webview;

import android.content.Context;
import android.webkit.WebView;

import fp.JsEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A web view of a video ad whose page posts JsEvents of one type to the ad's queue through a
 * "nendSDK" JavaScript interface; content is the HTML last loaded.
 */
public abstract class BaseWebView extends WebView {
    public final JsEvent.EventType eventType;
    public String content;

    public BaseWebView(Context context, LinkedBlockingQueue<JsEvent> jsEventQueue, JsEvent.EventType eventType) {
        super(context);
        this.eventType = eventType;
        configureSettings();
        setJavascriptInterface(jsEventQueue);
    }

    public abstract void setJavascriptInterface(BlockingQueue<JsEvent> jsEventQueue);

    public void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void load(String html) {
        content = html;
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
