/*
 * Sets a view's autofill importance to the given mode by forwarding the call directly to the view.
 */
package unnamed;

import android.view.View;

public final class AutofillUtils {

    // -------------------------------------------------------------------------------
    /// @name Public API
    /// @{
    // -------------------------------------------------------------------------------

    public static void setImportantForAutofill(final int mode, final View view) {
        view.setImportantForAutofill(mode);
    }

    /// @}

}
