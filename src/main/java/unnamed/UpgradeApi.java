package unnamed;

public interface UpgradeApi {
    /**
     * Both query values are required and sent as client_vendor and client_version.
     */
    @HttpRequest(".")
    @NonNull2
    ApiCall<AppUpgradeNewVersionResponse> getVersionInfo(@NonNull2 @QueryParam("client_vendor") String clientVendor, @NonNull2 @QueryParam("client_version") String clientVersion);
}
