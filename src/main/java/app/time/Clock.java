package app.time;

/** The wall clock the SDK stamps its reports with. */
public final class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
