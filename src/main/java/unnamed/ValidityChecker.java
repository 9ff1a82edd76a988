/*
 * Reports whether a given non-null string can be handled; it is called on the UI thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface ValidityChecker {
    @UiThread
    boolean canHandle(@NonNull String str);
}
