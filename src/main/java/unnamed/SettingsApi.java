package unnamed;

import androidx.annotation.NonNull;

public interface SettingsApi {
    /**
     * The If-None-Match etag lets the server reply "not modified" when the settings have not
     * changed.
     */
    @GetRequest("{msisdn}")
    ApiCall<SettingsPayload> getSetting(@PathParam("msisdn") String msisdn, @HeaderParam("If-None-Match") String etag);

    /**
     * Updates and deletes send the etag in If-Match, so they only apply to the version the caller
     * last read.
     */
    @UpdateRequest("{msisdn}")
    ApiCall<ResponseContent> updateSetting(@PathParam("msisdn") String msisdn, @HeaderParam("If-Match") String etag, @BodyParam SettingsPayload payload);

    @DeleteRequest("{msisdn}/{settingName}/{uri}")
    ApiCall<ResponseContent> deleteSetting(@PathParam("msisdn") String msisdn, @PathParam("settingName") @NonNull String settingName, @PathParam("uri") @NonNull String uri, @HeaderParam("If-Match") @NonNull String etag);
}
