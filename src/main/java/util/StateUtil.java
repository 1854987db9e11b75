package util;

/**
 * Player states are numbered from 1; ordinal gives the zero-based position, so state 5 (playing) is ordinal 4.
 */
public final class StateUtil {
    public static int ordinal(int state) {
        return state - 1;
    }
}
