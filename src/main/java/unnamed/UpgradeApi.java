/*
 * Retrofit interface for one GET on the base URL path, sending the client vendor and version as
 * query parameters.
 */
package unnamed;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpgradeApi {
    @GET(".")
    @NonNull
    Call<AppUpgradeNewVersionResponse> getVersionInfo(@NonNull @Query("client_vendor") String clientVendor, @NonNull @Query("client_version") String clientVersion);
}
