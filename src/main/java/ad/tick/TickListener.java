package ad.tick;

/** Called on every tick of the shared timer. */
public interface TickListener {
    void checkTimeout();
}
