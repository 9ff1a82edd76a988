/*
 * Table from COMLibCore.State ordinals to case numbers 1–5 for the five listed states, letting a
 * switch on a state use a plain int. Other states keep 0.
 */
package unnamed;

import com.dortatra.wcl.api.COMLibCore;

public final class CoreStateSwitchMap {
    public static final int[] $SwitchMap$com$wit$wcl$api$COMLibCore$State;

    static {
        // Sized by the runtime's values(), so every ordinal is a valid index.
        int[] ordinals = new int[COMLibCore.State.values().length];
        // each entry is skipped when the constant is missing at runtime
        try {
            ordinals[COMLibCore.State.Valid.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[COMLibCore.State.ErrorGeneric.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[COMLibCore.State.ErrorDB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[COMLibCore.State.ErrorDBUpgrade.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[COMLibCore.State.ErrorDBCrypt.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$wit$wcl$api$COMLibCore$State = ordinals;
    }
}
