/*
 * Static helpers that throw on a null or non-positive argument, plus a three-state mapping between
 * a nullable Boolean and a byte. The singleton's onStart and onStop hooks do nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public class BoolUtils implements NabTaskHost {
    @NonNull
    public static final BoolUtils INSTANCE = new BoolUtils();

    public void onStart() {

    }

    public void onStop() {

    }

    public static void checkNotNull(@Nullable Object arg, String failMessage) {
        if (arg == null) {
            throw new NullPointerException(failMessage);
        }
    }

    public static void checkPositive(int numArgTimes, String message) {
        // Zero fails too: checkPositive(0, "count") throws with "count > 0 required but it was 0".
        if (numArgTimes <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + numArgTimes);
        } // else do nothing
    }

    public static byte booleanToByte(@Nullable Boolean bool) {
        if (bool == null) {
            return -1;
        } else if (bool) {
            return 1;
        } else {
            return 0;
        }
    }

    @Nullable
    public static Boolean byteToBoolean(byte b) {
        // Only 0 and 1 map back and every other byte gives null, so booleanToByte followed by
        // byteToBoolean keeps all three states (-1 returns null).
        if (b == 0) {
            return Boolean.FALSE;
        } else if (b == 1) {
            return Boolean.TRUE;
        } else {
            return null;
        }
    }
}
