package util;

/** Hash code helper: the object's hash times both factors. */
public final class HashCodes {
    private HashCodes() {}

    public static int combine(Object object, int factor1, int factor2) {
        return object.hashCode() * factor1 * factor2;
    }
}
