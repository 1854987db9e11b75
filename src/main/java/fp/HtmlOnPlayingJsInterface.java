/*
 * The nendSDK bridge for pages that play HTML; the caller chooses its event type.
 */
package fp;

import java.util.concurrent.BlockingQueue;

public final class HtmlOnPlayingJsInterface extends JsInterface {
    public HtmlOnPlayingJsInterface(BlockingQueue<JsEvent> queue, JsEvent.EventType eventType) {
        super(queue, eventType);
    }
}
