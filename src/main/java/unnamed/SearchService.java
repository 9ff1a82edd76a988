/*
 * Declares Retrofit GET calls that take their full request URL per call through @Url. Paging goes
 * in num and start, and the home operator and client vendor and version are added as query
 * parameters.
 */
package unnamed;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface SearchService
{
    /**
     * Each element of platforms becomes its own pl parameter, and Retrofit leaves null arguments
     * out of the query.
     */
    @GET
    Call<ResponseBody> search(@Url String query, @Query("num") Integer count,
                                 @Query("start") Integer startIndex, @Query("ho") String homeOperator,
                                 @Query("pl") List<String> platforms,
                                 @Query("client_vendor") String vendor,
                                 @Query("client_version") String version);

    /**
     * Works like search but adds an hl language and sends no pl parameters.
     */
    @GET
    Call<ResponseBody> searchWithLanguage(@Url String query, @Query("hl") String language,
                                             @Query("num") Integer count,
                                             @Query("start") Integer startIndex,
                                             @Query("ho") String homeOperator,
                                             @Query("client_vendor") String vendor,
                                             @Query("client_version") String version);
}
