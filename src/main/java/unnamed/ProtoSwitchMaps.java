/*
 * Lookup tables that turn enum ordinals of ProtoValueType and ProtoFieldType into case numbers 1
 * to 3 for switch statements; positions never set stay 0.
 */
package unnamed;

public final class ProtoSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ProtoValueType = new int[ProtoValueType.values().length];
    public static final int[] $SwitchMap$unnamed$ProtoFieldType;

    static {
        // Each entry is set in its own try, so a missing enum constant skips only that entry.
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ProtoValueType[ProtoValueType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ProtoValueType voidType = ProtoValueType.VOID;
            // Written at a fixed position rather than through ordinal().
            $SwitchMap$unnamed$ProtoValueType[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$ProtoFieldType = new int[ProtoFieldType.values().length];
        try {
            $SwitchMap$unnamed$ProtoFieldType[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ProtoFieldType[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$ProtoFieldType[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
