package unnamed;

import java.util.List;

/**
 * Search HTTP API. Null Integer or String parameters are presumably omitted from the query string.
 */
interface SearchService
{
    /**
     * Paged search using num and start. pl may carry several platform values.
     */
    @MethodDescription
    ApiCall<ResponseBody> search(@RequestUrl String query, @QueryParam("num") Integer count,
                                 @QueryParam("start") Integer startIndex, @QueryParam("ho") String homeOperator,
                                 @QueryParam("pl") List<String> platforms,
                                 @QueryParam("client_vendor") String vendor,
                                 @QueryParam("client_version") String version);

    /**
     * Same as search, but with an hl language parameter and no platform filter.
     */
    @MethodDescription
    ApiCall<ResponseBody> searchWithLanguage(@RequestUrl String query, @QueryParam("hl") String language,
                                             @QueryParam("num") Integer count,
                                             @QueryParam("start") Integer startIndex,
                                             @QueryParam("ho") String homeOperator,
                                             @QueryParam("client_vendor") String vendor,
                                             @QueryParam("client_version") String version);
}
