package unnamed;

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
   @NonNull2
   ApiCall<GoogleImagesSearchResponse> searchImages(@RequestHeaders @NonNull2 Map<String, String> headers, @QueryParams @NonNull2 Map<String, String> queryParams);
}
