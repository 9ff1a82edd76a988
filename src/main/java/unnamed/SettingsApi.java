/*
 * Retrofit interface for reading, replacing and deleting settings stored per msisdn, with ETag
 * headers making each request conditional. getSetting sends If-None-Match, while updateSetting and
 * deleteSetting send If-Match with the expected ETag.
 */
package unnamed;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SettingsApi {
    @GET("{msisdn}")
    Call<SettingsPayload> getSetting(@Path("msisdn") String msisdn, @Header("If-None-Match") String etag);

    @PUT("{msisdn}")
    Call<ResponseBody> updateSetting(@Path("msisdn") String msisdn, @Header("If-Match") String etag, @Body SettingsPayload payload);

    @DELETE("{msisdn}/{settingName}/{uri}")
    Call<ResponseBody> deleteSetting(@Path("msisdn") String msisdn, @Path("settingName") @NonNull String settingName, @Path("uri") @NonNull String uri, @Header("If-Match") @NonNull String etag);
}
