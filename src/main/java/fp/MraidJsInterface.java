/*
 * The nendSDK bridge whose queued events are always typed MRAID.
 */
package fp;

import java.util.concurrent.BlockingQueue;

public final class MraidJsInterface extends JsInterface {
    public MraidJsInterface(BlockingQueue<JsEvent> queue) {
        super(queue, JsEvent.EventType.MRAID);
    }
}
