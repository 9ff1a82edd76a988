package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

/**
 * Exactly one of these two methods is called for each request.
 */
public interface ResponseCallback {
    /**
     * Called when the request could not be executed.
     */
    void onFailure(@NonNull HttpCall call, @NonNull IOException e);

    /**
     * Called with the response returned for the request.
     */
    void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response) throws IOException;
}
