/*
 * Lookup tables indexed by enum ordinal that give the case number a switch over JavaValueType or
 * CollectionKind uses. Ordinals that are not set stay 0. Each write sits in its own try, so a
 * NoSuchFieldError skips only that entry.
 */
package unnamed;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$JavaValueType = new int[JavaValueType.values().length];
    public static final int[] $SwitchMap$unnamed$CollectionKind;

    static {
        try {
            $SwitchMap$unnamed$JavaValueType[JavaValueType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$JavaValueType[JavaValueType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            JavaValueType type = JavaValueType.VOID;
            $SwitchMap$unnamed$JavaValueType[6] = 3;
        } catch (NoSuchFieldError ignored) {}
        // Sized from CollectionKind.values(), so each fixed index written below must be smaller
        // than that count.
        $SwitchMap$unnamed$CollectionKind = new int[CollectionKind.values().length];
        try {
            $SwitchMap$unnamed$CollectionKind[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$CollectionKind[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$unnamed$CollectionKind[0] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
