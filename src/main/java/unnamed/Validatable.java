/*
 * Base for objects that can report whether they are valid; by default every instance is valid.
 */
package unnamed;

import androidx.annotation.NonNull;

public class Validatable {

    public static boolean areAllValid(@NonNull Validatable... validatableArr) {
        for (Validatable validatable : validatableArr) {
            // Null entries are skipped, so an empty array or an array of nulls counts as all
            // valid.
            if (validatable != null && !validatable.isValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        return true;
    }
}
