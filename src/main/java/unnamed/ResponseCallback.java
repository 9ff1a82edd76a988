package unnamed;

import java.io.IOException;

/**
 * Exactly one of these two methods is called for each request.
 */
public interface ResponseCallback {
    /**
     * Called when the request could not be executed.
     */
    void onFailure(@NonNull2 HttpCall call, @NonNull2 IOException e);

    /**
     * Called with the response returned for the request.
     */
    void onResponse(@NonNull2 HttpCall call, @NonNull2 HttpResponse response) throws IOException;
}
