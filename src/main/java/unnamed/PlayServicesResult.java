/*
 * Result type exposing the Google Play services Status of a call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface PlayServicesResult {
    @NonNull
    Status getStatus();
}
