/*
 * Runs an HttpRequest2 and returns a non-null HttpResponse, or throws IOException.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.IOException;

public interface RequestExecutor {
    @NonNull HttpResponse execute(@NonNull HttpRequest2 request) throws IOException;
}
