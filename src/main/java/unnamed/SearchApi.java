/*
 * Retrofit interface for two GET searches whose full address comes from the url argument on each
 * call. Every other argument becomes a query parameter, and null values are left out.
 */
package unnamed;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface SearchApi {

    @GET
    Call<ResponseBody> search(@Url String url,
                                 @Query("hl") String language,
                                 @Query("num") Integer pageSize,
                                 @Query("ho") String host,
                                 @Query("client_vendor") String clientVendor,
                                 @Query("client_version") String clientVersion);

    /**
     * Unlike search, this sends no hl language parameter, and Retrofit repeats pl once per
     * participant in the list.
     */
    @GET
    Call<ResponseBody> searchMultiple(@Url String url,
                                         @Query("num") Integer pageSize,
                                         @Query("ho") String host,
                                         @Query("pl") List<String> participants,
                                         @Query("client_vendor") String clientVendor,
                                         @Query("client_version") String clientVersion);
}
