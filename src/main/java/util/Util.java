package util;

/**
 * Shared constants: the hex digits.
 */
public final class Util {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
