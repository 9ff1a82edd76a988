package unnamed;

import java.io.IOException;

/**
 * Performs one HTTP request synchronously and reports transport failures as IOException.
 */
public interface RequestExecutor {
    @NonNull2 HttpResponse execute(@NonNull2 HttpRequest2 request) throws IOException;
}
