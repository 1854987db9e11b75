package enums;

/**
 * The values() of an enum whose values are stored as ints (ordinal + 1, see EnumCodec): for an
 * enum of count entries, 1 to count in declaration order.
 */
public final class EnumValues {
    private EnumValues() {}

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
