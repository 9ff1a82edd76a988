package unnamed;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Chatbot store categories endpoint; the full endpoint comes from url and a null query value is
 * left out of the request. The query keys are the ones of the chatbot directory searches.
 */
interface CategoriesApi {

    /**
     * Categories for all the preferred languages, each sent as its own pl parameter.
     */
    @GET
    Call<ResponseBody> fetchCategories(@Url String url,
                                       @Query("num") Integer pageSize,
                                       @Query("start") Integer start,
                                       @Query("ho") String homeOperator,
                                       @Query("pl") List<String> languages,
                                       @Query("client_vendor") String clientVendor,
                                       @Header("User-Agent") String userAgent);

    /**
     * Categories in the language of the device.
     */
    @GET
    Call<ResponseBody> fetchCategoriesLocalized(@Url String url,
                                                @Query("hl") String language,
                                                @Query("num") Integer pageSize,
                                                @Query("start") Integer start,
                                                @Query("ho") String homeOperator,
                                                @Query("client_vendor") String clientVendor,
                                                @Header("User-Agent") String userAgent);
}
