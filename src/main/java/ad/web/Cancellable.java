package ad.web;

/**
 * Something running that can be stopped, such as the tick timer.
 */
public interface Cancellable {
    void cancelTimer();
}
