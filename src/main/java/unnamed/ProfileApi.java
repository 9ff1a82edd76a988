/*
 * Retrofit interface for profile and chatbot lookups against a URL the caller supplies through
 * @Url, with everything else added as query parameters. fetchProfile returns an RxJava Single of
 * the full Response, so the caller can read the status and headers. The chatbot lookups return
 * plain Calls of the body.
 */
package unnamed;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface ProfileApi {

    /**
     * Conditional fetch: eTag is sent as if-none-match, so an unchanged profile can come back as
     * 304 with no body, which the Response wrapper lets the caller detect. Retrofit drops null
     * query values and skips a null header, so a null eTag or version simply leaves that part out.
     */
    @GET
    Single<Response<ResponseBody>> fetchProfile(@Url String url,
                                                                     @Query("hl") String hl,
                                                                     @Query("ho") String ho,
                                                                     @Query("id") String id,
                                                                     @Query("nickname") String nickname,
                                                                     @Query("client_vendor") String clientVendor,
                                                                     @Header("if-none-match") String eTag,
                                                                     @Query("v") Integer version);

    /**
     * Looks a chatbot up by its nickname on the same endpoint, without the device language; the
     * identity goes out already encoded, like the directory searches send it.
     */
    @GET
    Call<ResponseBody> fetchChatbotByNickname(@Url String url,
                                              @Query("hl") String hl,
                                              @Query("chatbot_version") String chatbotVersion,
                                              @Query("nickname") String nickname,
                                              @Query("client_vendor") String clientVendor,
                                              @Query("ho") String ho,
                                              @Query(value = "i", encoded = true) String identity,
                                              @Query("v") Integer version);

    /**
     * Looks a chatbot up by its nickname in the language of the device.
     */
    @GET
    Call<ResponseBody> fetchChatbotByNicknameLocalized(@Url String url,
                                                       @Query("hl") String hl,
                                                       @Query("chatbot_version") String chatbotVersion,
                                                       @Query("nickname") String nickname,
                                                       @Query("client_vendor") String clientVendor,
                                                       @Query("ho") String ho,
                                                       @Query("v") Integer version);
}
