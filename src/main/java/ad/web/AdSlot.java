/*
 * Read access to a slot's name, enabled state, order, priority and skippability.
 */
package ad.web;

public interface AdSlot {
    String getName();

    boolean isEnabled();

    int getOrder();
    
    int getPriority();

    boolean isSkippable();
}
