package unnamed;

import java.util.List;

interface SearchApi {

    /**
     * Single-query search. The full endpoint comes from url, and a null query value is left out of
     * the request.
     */
    @GET
    ApiCall<ResponseBody> search(@Url String url,
                                 @Query("hl") String language,
                                 @Query("num") Integer pageSize,
                                 @Query("ho") String host,
                                 @Query("client_vendor") String clientVendor,
                                 @Query("client_version") String clientVersion);

    /**
     * Same search with the participant list, where each entry becomes its own pl parameter.
     */
    @GET
    ApiCall<ResponseBody> searchMultiple(@Url String url,
                                         @Query("num") Integer pageSize,
                                         @Query("ho") String host,
                                         @Query("pl") List<String> participants,
                                         @Query("client_vendor") String clientVendor,
                                         @Query("client_version") String clientVersion);
}
