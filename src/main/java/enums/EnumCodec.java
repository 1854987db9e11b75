package enums;

/**
 * Enum values stored as ints keep ordinal + 1, so that 0 can stand for none; ordinal turns such a
 * value back into the ordinal the switches test.
 */
public final class EnumCodec {
    private EnumCodec() {}

    public static int ordinal(int value) {
        return value - 1;
    }
}
