/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small case number, one for
 * FieldType and one for JavaType, so a switch can branch on table[value.ordinal()]. Both tables
 * are sized from values().length and filled once in the static initializer. Any slot that is never
 * assigned stays 0.
 */
package unnamed;

/** Lookup tables from {@link FieldType} and {@link JavaType} ordinals to switch case numbers. */
public final class FieldTypeSwitchMaps {
    /**
     * FieldType cases run from 1 to 18 in the order DOUBLE, FLOAT, INT64, UINT64, INT32, FIXED64,
     * FIXED32, BOOL, GROUP, MESSAGE, STRING, BYTES, UINT32, SFIXED32, SFIXED64, SINT32, SINT64,
     * ENUM. For example, BOOL maps to 8 wherever its ordinal falls.
     */
    public static final int[] $SwitchMap$unnamed$FieldType = new int[FieldType.values().length];
    public static final int[] $SwitchMap$unnamed$JavaType;

    static {
        // Each assignment sits in its own try block. If a constant is missing at run time
        // (NoSuchFieldError), only that slot stays 0 and the remaining entries are still filled.
        try {
            $SwitchMap$unnamed$FieldType[FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldType[FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$JavaType = new int[JavaType.values().length];
        try {
            // Slots 0 through 5 are written by fixed index and get case numbers 1 through 6, so
            // they follow the first six JavaType ordinals rather than named constants.
            $SwitchMap$unnamed$JavaType[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JavaType intType = JavaType.INT;
            $SwitchMap$unnamed$JavaType[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            JavaType intType = JavaType.INT;
            $SwitchMap$unnamed$JavaType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            JavaType intType = JavaType.INT;
            $SwitchMap$unnamed$JavaType[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            JavaType intType = JavaType.INT;
            $SwitchMap$unnamed$JavaType[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            JavaType intType = JavaType.INT;
            $SwitchMap$unnamed$JavaType[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // The last three cases are looked up by constant: BYTE_STRING gets 7, ENUM gets 8 and
            // MESSAGE gets 9.
            $SwitchMap$unnamed$JavaType[JavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaType[JavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$JavaType[JavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
