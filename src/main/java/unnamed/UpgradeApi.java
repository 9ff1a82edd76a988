package unnamed;

import androidx.annotation.NonNull;

public interface UpgradeApi {
    /**
     * Both query values are required and sent as client_vendor and client_version.
     */
    @HttpRequest(".")
    @NonNull
    ApiCall<AppUpgradeNewVersionResponse> getVersionInfo(@NonNull @QueryParam("client_vendor") String clientVendor, @NonNull @QueryParam("client_version") String clientVersion);
}
