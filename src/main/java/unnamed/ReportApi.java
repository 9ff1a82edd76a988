/*
 * Retrofit endpoint that posts a multipart request part and an 8-bit encoded report part to the
 * base URL.
 */
package unnamed;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReportApi {

    @Multipart
    @POST("./")
    Call<Void> submitReport(@Part MultipartBody.Part multipartRequest, @Part(encoding = "8-bit", value = "report") ReportObject report);

}
