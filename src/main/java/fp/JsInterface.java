package fp;

import android.webkit.JavascriptInterface;

import java.util.concurrent.BlockingQueue;

/**
 * The "nendSDK" object of an ad page: nendSDK.postMessage(name, data) queues a JsEvent for the ad.
 */
public class JsInterface {
    public final BlockingQueue<JsEvent> queue;
    public final JsEvent.EventType eventType;

    public JsInterface(BlockingQueue<JsEvent> queue, JsEvent.EventType eventType) {
        this.queue = queue;
        this.eventType = eventType;
    }

    @JavascriptInterface
    public void postMessage(String name, String data) {
        queue.offer(new JsEvent(eventType, name, data));
    }
}
