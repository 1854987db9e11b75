/*
 * Marker interface that extends AdEventListener without adding any methods.
 */
package ad.web;

public interface FullAdListener
        extends AdEventListener {
}
