package unnamed;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface ProfileApi {

    /**
     * Fetches a profile from the given URL; eTag goes out as if-none-match so the server can reply
     * that nothing changed.
     */
    @GET
    Single<Response<ResponsePayload>> fetchProfile(@Url String url,
                                                                     @Query("hl") String hl,
                                                                     @Query("ho") String ho,
                                                                     @Query("id") String id,
                                                                     @Query("nickname") String nickname,
                                                                     @Query("client_vendor") String clientVendor,
                                                                     @Header("if-none-match") String eTag,
                                                                     @Query("v") Integer version);
}
