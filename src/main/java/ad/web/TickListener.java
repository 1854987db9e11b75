/*
 * Callback that TickTask invokes on each listener every time the timer fires.
 */
package ad.web;

public interface TickListener {
    void onTick();
}
