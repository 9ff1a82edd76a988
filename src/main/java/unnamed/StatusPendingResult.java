/*
 * Pending result whose createFailedResult returns the given Status unchanged, so a failed result
 * is the Status itself; the client is handed to the base class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

@KeepMarker
public final class StatusPendingResult extends BasePendingResult {
    @Override
    @NonNull
    public final PlayServicesResult createFailedResult( @NonNull Status status ) {
        return status;
    }


    public StatusPendingResult( ApiClient client ) {
        super( client );
    }
}
