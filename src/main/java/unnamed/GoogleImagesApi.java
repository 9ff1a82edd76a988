/*
 * Retrofit interface that issues one GET against the base URL itself. The caller supplies the
 * headers and query parameters, and gets back an unexecuted Call for the search response.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.lanretix.android.cmail.social.imagesearch.googleimages.response.GoogleImagesSearchResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface GoogleImagesApi {
   @GET(".")
   @NonNull
   Call<GoogleImagesSearchResponse> searchImages(@HeaderMap @NonNull Map<String, String> headers, @QueryMap @NonNull Map<String, String> queryParams);
}
