/*
 * Boolean flags; DEFAULT_FLAG holds the same value as FALSE_FLAG.
 */
package ad.web;

public final class Constants {
    public static final Boolean FALSE_FLAG = false;

    public static final Boolean DEFAULT_FLAG = FALSE_FLAG;
}
