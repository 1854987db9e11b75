/*
 * The nendSDK bridge for end card pages; the caller gives it its event type.
 */
package fp;

import java.util.concurrent.BlockingQueue;

public final class EndCardJsInterface extends JsInterface {
    public EndCardJsInterface(BlockingQueue<JsEvent> queue, JsEvent.EventType eventType) {
        super(queue, eventType);
    }
}
