/*
 * A boolean flag type built on FlagBase2, with two ways to get a value. parseString turns text
 * into Boolean.TRUE or Boolean.FALSE using the shared patterns. readFromPreferences reads a stored
 * boolean under the flag name. Both log under the PhenotypeFlag tag and return null when the value
 * cannot be read as a boolean.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

public final class PhenotypeBooleanFlag extends FlagBase2 {
    public PhenotypeBooleanFlag(FlagFactory flagFactory, String str, Object obj) {
        super(flagFactory, str, obj);
    }

    @Override // unnamed.FlagBase2
    public final Object parseString(String str) {
        if (BooleanPatterns.TRUE_PATTERN.matcher(str).matches()) {
            return Boolean.TRUE;
        }
        if (BooleanPatterns.FALSE_PATTERN.matcher(str).matches()) {
            return Boolean.FALSE;
        }
        String str2 = this.flagName;
        int i = IntLogHelper.lengthPlus(28, str2);
        StringBuilder sb = new StringBuilder(str.length() + i);
        sb.append("Invalid boolean value for ");
        sb.append(str2);
        sb.append(": ");
        sb.append(str);
        Log.e("PhenotypeFlag", sb.toString());
        return null;
    }

    @Override // unnamed.FlagBase2
    public final Object readFromPreferences(SharedPreferences sharedPreferences) {
        Boolean valueOf;
        String str = this.flagName;
        try {
            // A missing key returns the default false rather than null; only a value stored under
            // another type reaches the catch block.
            valueOf = Boolean.valueOf(sharedPreferences.getBoolean(str, false));
        } catch (ClassCastException e) {
            String valueOf2 = String.valueOf(str);
            Log.e("PhenotypeFlag", valueOf2.length() != 0 ? "Invalid boolean value in SharedPreferences for ".concat(valueOf2) : new String("Invalid boolean value in SharedPreferences for "), e);
            valueOf = null;
        }
        return valueOf;
    }
}
