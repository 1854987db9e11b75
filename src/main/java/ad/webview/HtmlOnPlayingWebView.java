/*
 * A WebView whose only addition to its base is a JavaScript bridge built on the shared event queue
 * with the HTML_ON_PLAYING event type.
 */
package ad.webview;

import android.content.Context;

import fp.HtmlOnPlayingJsInterface;
import fp.JsEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class HtmlOnPlayingWebView extends BaseWebView {

    public HtmlOnPlayingWebView(Context context, LinkedBlockingQueue<JsEvent> jsEventQueue) {
        super(context, jsEventQueue, JsEvent.EventType.HTML_ON_PLAYING);
    }

    @Override
    public void setJavascriptInterface(BlockingQueue<JsEvent> jsEventQueue) {
        addJavascriptInterface(new HtmlOnPlayingJsInterface(jsEventQueue, eventType), "nendSDK");
    }
}
