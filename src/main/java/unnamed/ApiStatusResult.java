/*
 * Carries a Play services Status as an ApiException through the parent constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ApiStatusResult extends ApiException {
    public ApiStatusResult(Status status) {
        super(status);
    }
}
