package unnamed;

import androidx.annotation.NonNull;
import com.lanretix.android.cmail.social.imagesearch.googleimages.response.GoogleImagesSearchResponse;

import java.util.Map;

/**
 * Image search call built from given request headers and query parameters.
 */
public interface GoogleImagesApi {
   /**
    * Requests the base path "." itself.
    */
   @Get(".")
   @NonNull
   ApiCall<GoogleImagesSearchResponse> searchImages(@RequestHeaders @NonNull Map<String, String> headers, @QueryParams @NonNull Map<String, String> queryParams);
}
